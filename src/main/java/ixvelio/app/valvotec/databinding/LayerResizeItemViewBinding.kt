/*
 * Inflates a merge layout straight into the given parent and collects its container, preview,
 * title and the two image views. The parent serves as root because a merge layout has no root view
 * of its own.
 */
package ixvelio.app.valvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.valvotec.R

/** View binding of R.layout.layer_resize_item_view (a merge layout inflated into its parent). */
class LayerResizeItemViewBinding(
    val root: View,
    val container: View,
    val previewContainer: View,
    val title: TextView,
    val viewOriginal: ImageView,
    val viewThumbnail: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LayerResizeItemViewBinding {
            // A merge layout needs a parent and is always attached to it, so no attach flag is
            // taken.
            inflater.inflate(R.layout.layer_resize_item_view, parent)
            // Searches the whole parent, so if the parent already holds views with these ids, the
            // first match may be returned.
            fun <T : View> find(id: Int): T = parent.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // The parent is passed as root, since the inflated merge children have no common root
            // of their own.
            return LayerResizeItemViewBinding(
                parent, find(R.id.container), find(R.id.preview_container), find(R.id.title),
                find(R.id.view_original), find(R.id.view_thumbnail),
            )
        }
    }
}
