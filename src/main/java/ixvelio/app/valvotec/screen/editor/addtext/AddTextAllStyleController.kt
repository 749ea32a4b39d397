/*
 * Builds one grid model per text style and marks the one whose id equals selectedId. Assigning
 * items, selectedId or callbacks goes through AddTextAllStyleRebuildObserver, which requests a new
 * build, so the highlight is recomputed whenever the selection moves.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.view.View
import dispatch.AllStyleTextClickListener
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.valvotec.screen.editor.common.TextItem

class AddTextAllStyleController : EpoxyController() {
    var items: List<TextItem> by AddTextAllStyleRebuildObserver<List<TextItem>>(this)
    var selectedId: String? by AddTextAllStyleRebuildObserver<String?>(this, 1)
    var callbacks: ((TextItem) -> Unit)? by AddTextAllStyleRebuildObserver<((TextItem) -> Unit)?>(this, 2)

    override fun buildModels() {
        for (item in items) {
            val model = AddTextAllStyleItemModel()
            model.id(item.id)
            // Bit 0 records that item is set. The addTo call at the end of the loop throws
            // IllegalStateException when this bit is clear, so it must be set before that call.
            model.requiredFlags_.set(0)
            model.item = item
            val selected = item.id == selectedId
            model.itemSelected = selected
            val clickListener = AllStyleTextClickListener(this, item)
            model.clickListener = clickListener
            model.spanSizeOverride { totalSpanCount, position, itemCount -> spanSize(totalSpanCount, position, itemCount) }
            model.addTo(this)
        }
    }

    companion object {
        @JvmStatic
        fun onItemClicked(controller: AddTextAllStyleController, item: TextItem, view: View) {
            // Assigning selectedId requests a rebuild through its delegate, which moves the
            // highlight to the clicked style even when callbacks is null.
            controller.selectedId = item.id
            controller.callbacks?.invoke(item)
        }

        // Every style item takes a single span.
        @JvmStatic
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return 1
        }
    }
}
