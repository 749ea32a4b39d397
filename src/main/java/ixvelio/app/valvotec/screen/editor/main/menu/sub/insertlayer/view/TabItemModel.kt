/*
 * Wraps one tab for Epoxy: it creates a TabItemView in code and binds its label, selected state
 * and click listener.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a [TabItemView], built in code. */
class TabItemModel(
    private val tab: InsertLayerTab,
    private val selected: Boolean,
    private val clickListener: View.OnClickListener,
) : EpoxyModel<TabItemView>() {
    init {
        // The enum name is the model id, so each tab keeps a stable and unique id across rebuilds.
        id(tab.name)
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = TabItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: TabItemView) {
        view.bind(tab, selected)
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: TabItemView) {
        view.setOnClickListener(null)
    }

    /**
     * The click listener is left out, so a rebuilt model with the same tab and selection counts as
     * unchanged and is not rebound.
     */
    override fun equals(other: Any?): Boolean =
        other is TabItemModel && super.equals(other) && tab == other.tab && selected == other.selected

    override fun hashCode(): Int = (super.hashCode() * 31 + tab.hashCode()) * 31 + selected.hashCode()
}
