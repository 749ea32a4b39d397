/*
 * Inflates the merge layout straight into parent and then looks the views up under parent. So root
 * is the parent passed in, not a newly created view. Each instance holds the four required menu
 * views.
 */
package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView

/** View binding of R.layout.editor_menu_main (a merge layout inflated into its parent). */
class EditorMenuMainBinding(
    val root: ViewGroup,
    val btnAddText: View,
    val btnInsert: View,
    val btnResize: View,
    val rcvLayer: EditorMainMenuEpoxyRecyclerView,
) {
    /** The layer list under its other name. */
    val recyclerView: EditorMainMenuEpoxyRecyclerView get() = rcvLayer

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorMenuMainBinding {
            inflater.inflate(R.layout.editor_menu_main, parent)
            // Each required id must be found under parent, or a NullPointerException naming the
            // missing resource stops the binding.
            fun <T : View> find(id: Int): T = parent.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            return EditorMenuMainBinding(parent, find(R.id.btn_add_text), find(R.id.btn_insert), find(R.id.btn_resize), find(R.id.rcv_layer))
        }
    }
}
