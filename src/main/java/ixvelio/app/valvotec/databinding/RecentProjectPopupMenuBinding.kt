package ixvelio.app.valvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.valvotec.R

/** View binding of R.layout.recent_project_popup_menu (edit / duplicate / delete of a project). */
class RecentProjectPopupMenuBinding(
    val root: LinearLayout,
    val tvDelete: TextView,
    val tvDuplicate: TextView,
    val tvEdit: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecentProjectPopupMenuBinding {
            // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
            // The cast throws ClassCastException if the root is not a LinearLayout.
            val root = inflater.inflate(R.layout.recent_project_popup_menu, null, false) as LinearLayout
            // Throws NullPointerException naming the missing id.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return RecentProjectPopupMenuBinding(root, find(R.id.tv_delete), find(R.id.tv_duplicate), find(R.id.tv_edit))
        }
    }
}
