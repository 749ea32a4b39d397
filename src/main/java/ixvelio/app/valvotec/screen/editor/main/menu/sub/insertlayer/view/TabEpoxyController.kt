/*
 * Builds one tab model per stored tab and highlights the one equal to the selection. The item and
 * selection setters rebuild the models, while setting the callback does not.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view

import com.airbnb.epoxy.EpoxyController

/**
 * The sheet's tab bar. A click selects the tab and calls the callback with (tab, position).
 */
class TabEpoxyController : EpoxyController() {
    private var items: List<InsertLayerTab> = emptyList()
    private var callback: ((Any?, Any?) -> Any?)? = null
    private var selectedItem: InsertLayerTab? = null

    fun setItems(items: List<InsertLayerTab>) {
        this.items = items
        requestModelBuild()
    }

    fun setCallback(callback: ((Any?, Any?) -> Any?)?) {
        this.callback = callback
    }

    fun setSelectedItem(tab: InsertLayerTab?) {
        selectedItem = tab
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEachIndexed { index, tab ->
            TabItemModel(tab, tab == selectedItem) {
                // A click on the tab that is already selected does nothing, so the callback fires
                // only on a change. The selection is set first, so the rebuild already highlights
                // the new tab.
                if (tab != selectedItem) {
                    setSelectedItem(tab)
                    callback?.invoke(tab, index)
                }
            }.addTo(this)
        }
    }
}
