/*
 * Builds a grid of shape thumbnails, one model per item, each flagged with whether it needs pro
 * and sized from spanCount. A click passes the item and its index straight to callback; this
 * controller keeps no selection.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.collection

import collection.CollectionItemViewModel_
import extensions.orFalse
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionEpoxyController :
    BaseListEpoxyController<ImageGraphicShape>() {
    override fun buildModels() {
        items.forEachIndexed { clickedPosition, item ->
            val url = item.thumbnailPath ?: throw IllegalArgumentException("url cannot be null")

            CollectionItemViewModel_()
                .id(item.toString())
                .url(url)
                .requirePro(item.requiredPro.orFalse())
                .clickListener { _, _, _, _ ->
                    callback?.invoke(item, clickedPosition)
                }.spanSizeOverride { totalSpanCount, _, _ ->
                    // Each item takes an equal share of the row
                    totalSpanCount / spanCount
                }.addTo(this)
        }
    }
}
