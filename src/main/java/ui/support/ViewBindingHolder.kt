package ui.support

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty

abstract class ViewBindingHolder : EpoxyHolder() {
    /**
     * This is set only in bindView, so reading it before Epoxy binds the holder throws.
     */
    lateinit var view: View

    final override fun bindView(itemView: View) {
        this.view = itemView
    }

    /** The view [id] of the bound view, as a property (`val title by bindView<TextView>(R.id.tvLabel)`). */
    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> bindView(id: Int): ReadOnlyProperty<ViewBindingHolder, V> =
        bind(id) as ReadOnlyProperty<ViewBindingHolder, V>

    companion object {
        fun bind(viewId: Int) = LazyView(ViewIdProperty(viewId))
    }

}
