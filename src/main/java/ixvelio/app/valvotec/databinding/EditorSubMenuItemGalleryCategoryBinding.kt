/*
 * Wraps an already inflated album chip view and finds its title TextView, failing at once if the
 * title is absent.
 */
package ixvelio.app.valvotec.databinding

import android.view.View
import android.widget.TextView
import ixvelio.app.valvotec.R

/** View binding of editor_sub_menu_item_gallery_category (an album chip: its title). */
class EditorSubMenuItemGalleryCategoryBinding(@JvmField val rootView: View, @JvmField val titleView: TextView) {
    /**
     * Same view as rootView, for callers that use the usual binding name.
     */
    val root: View get() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): EditorSubMenuItemGalleryCategoryBinding {
            // Looked up as nullable so that the missing case can throw with the resource name.
            val title = view.findViewById<TextView?>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
            return EditorSubMenuItemGalleryCategoryBinding(view, title)
        }
    }
}
