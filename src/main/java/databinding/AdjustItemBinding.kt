/*
 * Inflates one adjust-menu item and resolves its icon, container and title by id into a binding. A
 * missing id throws before the binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.valvotec.R

/** View binding of R.layout.adjust_item. */
class AdjustItemBinding(
    val root: View,
    val iconView: ImageView,
    val itemContainer: View,
    val titleView: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdjustItemBinding {
            // The layout is inflated unattached, so the call returns the item itself rather than
            // parent. Attaching is then done by hand.
            val root = inflater.inflate(R.layout.adjust_item, parent, false)
            // With attachToParent true but parent null, the item is simply left unattached.
            if (attachToParent) parent?.addView(root)
            // The view type of each lookup comes from the constructor slot it fills, so a layout
            // type change shows up as ClassCastException.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return AdjustItemBinding(root, find(R.id.icon_view), find(R.id.item_container), find(R.id.title_view))
        }
    }
}
