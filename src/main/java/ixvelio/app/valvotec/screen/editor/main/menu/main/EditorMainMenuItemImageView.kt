/*
 * Builds one layer-list row in code by inflating the image row layout into itself and wrapping the
 * found children in a binding, which the background model reads to fill the row.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import bindings.EditorMainMenuItemTextBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import w9.ViewLookup

/** Image entry row of the layer list (thumbnail, title, eye, lock, drag handle). */
class EditorMainMenuItemImageView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var locked: Boolean = false
    var eyeShow = true
    lateinit var item: EditorMenuImageItem
    var clickListener: View.OnClickListener? = null

    val binding: EditorMainMenuItemTextBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_image_view, this)
        // Each listed child must exist in the inflated layout; a missing one throws with its
        // resource name, so a layout mismatch fails when the row is constructed.
        fun find(id: Int): View = ViewLookup.findChildView(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // The drag handle is only checked for presence and is not kept in the binding; it is
        // looked up by id where it is needed.
        find(R.id.ic_moving)
        binding = EditorMainMenuItemTextBinding(this, find(R.id.ic_eye), find(R.id.ic_lock), find(R.id.thumbnail), find(R.id.title))
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
}
