package ui.support

import android.view.View
import app.holder.TaggedHolder
import com.airbnb.epoxy.EpoxyHolder

abstract class ViewBindingHolder : EpoxyHolder() {
    /**
     * This is set only in bindView, so reading it before Epoxy binds the holder throws.
     */
    lateinit var view: View

    final override fun bindView(itemView: View) {
        this.view = itemView
    }

    companion object {
        fun bind(viewId: Int) = TaggedHolder(ViewIdProperty(viewId))
    }

}
