/*
 * Binds an already inflated style item. bind looks up the single text view under the given root
 * and fails fast when it is absent.
 */
package databinding

import android.view.View
import android.widget.TextView
import ixvelio.app.valvotec.R

/** View binding of R.layout.add_text_style_item_view (merged into an AddTextStyleItemView). */
class AddTextStyleItemViewBinding(val root: View, val tvText: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View): AddTextStyleItemViewBinding {
            // Throws NullPointerException with the resource name rather than handing a null
            // TextView to the binding.
            val tvText = root.findViewById<TextView>(R.id.tv_text)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_text))
            return AddTextStyleItemViewBinding(root, tvText)
        }
    }
}
