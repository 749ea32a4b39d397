/*
 * Builds one image model per graphic shape, with a pro marker, a click that forwards the item and
 * its index to callback, and a span size derived from spanCount.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import com.google.android.material.chip.Je.DZDVwf
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import extensions.orFalse

class GraphicEpoxyController : BaseListEpoxyController<ImageGraphicShape>() {

    override fun buildModels() {
        items.forEachIndexed { index, overlayItem ->
            GraphicItemViewModel_().apply {
                // The id is the item's string form, so two items with equal string forms share an
                // id.
                id(
                    overlayItem.toString()
                )
                // A shape without a thumbnail path throws and aborts the whole model build.
                url(
                    overlayItem.thumbnailPath
                        ?: throw IllegalArgumentException(
                            DZDVwf.oBoyp
                        )
                )
                requirePro(
                    overlayItem.requiredPro.orFalse()
                )
                clickListener { _, _, _, _ ->
                    this@GraphicEpoxyController.callback?.invoke(
                        overlayItem,
                        index
                    )
                }
                // For example, 6 total spans with spanCount 3 gives each item 2 spans, which fits
                // three items per row.
                spanSizeOverride { totalSpanCount, _, _ ->
                    totalSpanCount / this@GraphicEpoxyController.spanCount
                }
            }.also {
                add(
                    it
                )
            }
        }
    }
}
