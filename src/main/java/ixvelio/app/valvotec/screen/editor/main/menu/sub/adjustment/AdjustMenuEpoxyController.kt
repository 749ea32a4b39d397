/*
 * Builds one AdjustItemViewModel_ per entry in items, keyed by its label and marked selected when
 * it equals selectedItem. Its three properties use RebuildOnChangeProperty, so assigning items,
 * selectedItem or callbacks requests a model build. A click sets selectedItem, then passes the
 * item to callbacks.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.facebook.appevents.h_2

class AdjustMenuEpoxyController(val context: Context) : EpoxyController() {

    /**
     * Adjustment items to be displayed.
     */
    var items by RebuildOnChangeProperty<List<AdjustmentParam>>(h_2.c(), this)
        private set

    /**
     * Currently selected item. Selection is evaluated by equality.
     */
    var selectedItem by RebuildOnChangeProperty<AdjustmentParam?>(null, this)

    /**
     * Callbacks triggered whenever an item is clicked.
     */
    var callbacks by RebuildOnChangeProperty<((AdjustmentParam) -> Unit)?>(null, this)

    override fun buildModels() {
        for (item in items) {
            // The value of item.position is passed to getString, so it must be a string resource
            // id.
            val title = context.getString(item.position)
            AdjustItemViewModel_()
                .id(item.label)
                .icon(item.category)
                .title(title)
                .itemSelected(selectedItem == item)
                .clickListener { onItemClick(item, it) }
                .addTo(this)
        }
    }

    private fun onItemClick(item: AdjustmentParam, clickedView: View) {
        // This assignment requests a rebuild, which moves the selected flag to the clicked item.
        selectedItem = item
        callbacks?.invoke(item)
    }

    companion object {
        /** The item click as dispatch.ClickHandler (kind 8) delivers it. */
        @JvmStatic
        fun onItemClick(controller: AdjustMenuEpoxyController, item: AdjustmentParam, view: View) {
            controller.onItemClick(item, view)
        }
    }
}
