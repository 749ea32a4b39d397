package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import image.setImage
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuThumbnailImageView

/**
 * The background row of the layer list, drawn with the image row's view: colour or image
 * thumbnail and title; a background can't be hidden, locked or moved, so those icons are hidden.
 */
class EditorMainMenuItemBackgroundViewModel : EpoxyModel<EditorMainMenuItemImageView>() {
    var item: EditorMenuBackgroundItem? = null
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /** 0: Epoxy then gives the model class its own view type instead of asking for a layout. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View = EditorMainMenuItemImageView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: EditorMainMenuItemImageView) {
        val background = item ?: return
        (view.binding.thumbnail as EditorMenuThumbnailImageView).setImage(background.color, background.uri)
        (view.binding.title as TextView).text = background.title
        view.binding.eye.visibility = View.INVISIBLE
        view.binding.lock.visibility = View.INVISIBLE
        view.findViewById<View>(ixvelio.app.valvotec.R.id.ic_moving)?.visibility = View.INVISIBLE
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: EditorMainMenuItemImageView) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is EditorMainMenuItemBackgroundViewModel && super.equals(other) && item == other.item &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = (super.hashCode() * 31 + (item?.hashCode() ?: 0)) * 31 + if (clickListener != null) 1 else 0
}
