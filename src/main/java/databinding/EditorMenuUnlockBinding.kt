package databinding

import android.view.View

/** The unlock panel of the layer menus (R.layout.editor_menu_unlock_view, included as ll_unlock). */
class EditorMenuUnlockBinding(val root: View, val btnUnlock: View) {
    /** The background menu names the same unlock button optionUnlock. */
    val optionUnlock: View get() = btnUnlock

    companion object {
        @JvmStatic
        fun bind(root: View): EditorMenuUnlockBinding = EditorMenuUnlockBinding(
            root,
            root.findViewById(ixvelio.app.valvotec.R.id.ll_lock_btn_unlock)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ixvelio.app.valvotec.R.id.ll_lock_btn_unlock)),
        )
    }
}
