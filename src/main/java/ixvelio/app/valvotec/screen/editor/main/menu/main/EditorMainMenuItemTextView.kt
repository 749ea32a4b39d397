/*
 * Inflates the text-entry row layout into this ConstraintLayout. It then checks that the eye,
 * lock, moving, preview and title children exist and bundles all but the moving icon into the
 * binding that the text model reads when rendering. The model's bind sets item, locked, eyeShow
 * and clickListener, and its handlePostBind reads them back.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import bindings.EditorMainMenuItemTextBinding

import androidx.core.content.ContextCompat

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

import w9.ViewLookup

class EditorMainMenuItemTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var locked: Boolean = false

    /**
     * lateinit: reading item before the model's bind sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: EditorMenuTextItem

    var clickListener: View.OnClickListener? = null

    val binding: EditorMainMenuItemTextBinding

    /**
     * Starts true while the model's eyeShow starts false; the model's bind overwrites it.
     */
    var eyeShow = true

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.editor_menu_main_item_text_view, this)
        // Looks up the required child views; a missing one fails with its resource name.
        binding = run {
            // missingId is advanced before each lookup, so a failed lookup still names that child;
            // for example, a missing preview reports the name of R.id.preview.
            var missingId = R.id.ic_eye
            val eye = ViewLookup.findChildView(R.id.ic_eye, this) as ImageView?
            if (eye != null) {
                missingId = R.id.ic_lock
                val lock = ViewLookup.findChildView(R.id.ic_lock, this) as ImageView?
                if (lock != null) {
                    missingId = R.id.ic_moving
                    // The moving icon must be present but is not kept in the binding.
                    if (ViewLookup.findChildView(R.id.ic_moving, this) as ImageView? != null) {
                        missingId = R.id.preview
                        val preview = ViewLookup.findChildView(R.id.preview, this) as TextView?
                        if (preview != null) {
                            missingId = R.id.title
                            val title = ViewLookup.findChildView(R.id.title, this) as TextView?
                            if (title != null) {
                                return@run EditorMainMenuItemTextBinding(this, eye, lock, preview, title, 7)
                            }
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The white background is why the text model draws white preview text in light gray.
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
}
