/*
 * Builds one model per text style, flags the one whose id equals selectedId, and then appends a
 * fixed see-all entry after them. Every delegated property requests a rebuild when it is assigned.
 * A style click changes the highlight through selectedId, while the see-all entry only forwards to
 * seeAllCallback.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.view.View
import dispatch.TextStyleClickListener
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.valvotec.screen.editor.common.TextItem

class AddTextController : EpoxyController() {
    var items: List<TextItem> by AddTextRebuildObserver<List<TextItem>>(this)
    var selectedId: String? by AddTextRebuildObserver<String?>(this, 1)
    var callbacks: ((TextItem) -> Unit)? by AddTextRebuildObserver<((TextItem) -> Unit)?>(this, 2)
    var seeAllCallback: (() -> Unit)? by AddTextRebuildObserver<(() -> Unit)?>(this, 3)

    override fun buildModels() {
        for (item in items) {
            val model = AddTextItemModel()
            model.id(item.id)
            model.assignedAttributes.set(0)
            model.item = item
            // Compared by string equality, so a null selectedId highlights no style that has an
            // id.
            val selected = item.id == selectedId
            model.itemSelected = selected
            val clickListener = TextStyleClickListener(this, item)
            model.clickListener = clickListener
            model.addTo(this)
        }

        // Trailing "see all" entry
        val showAllModel = AddTextShowAllItemViewModel()
        showAllModel.clickListener = null
        showAllModel.id("item_more")
        val seeAllListener = View.OnClickListener { onSeeAllClicked(this, it) }
        showAllModel.clickListener = seeAllListener
        showAllModel.addTo(this)
    }

    companion object {
        @JvmStatic
        fun onSeeAllClicked(controller: AddTextController, view: View) {
            // Only forwards the click. No delegated property changes here, so no rebuild is
            // requested.
            controller.seeAllCallback?.invoke()
        }

        @JvmStatic
        fun onItemClicked(controller: AddTextController, item: TextItem, view: View) {
            // Updating selectedId here re-marks the clicked style through the rebuild, whether or
            // not a callback is registered.
            controller.selectedId = item.id
            controller.callbacks?.invoke(item)
        }
    }
}
