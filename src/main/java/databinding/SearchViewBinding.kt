/*
 * Wraps an inflated search_view merge layout: bind finds the edit text and its two icons under the
 * root and fails fast if any is missing.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import ixvelio.app.valvotec.R

/** View binding of R.layout.search_view (a merge layout inflated into a SearchView). */
class SearchViewBinding(
    val root: View,
    val editText: EditText,
    val icClear: View,
    val icSearch: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): SearchViewBinding {
            // Throws NullPointerException naming the id's resource when the view is absent.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return SearchViewBinding(root, find(R.id.edit_text), find(R.id.ic_clear), find(R.id.ic_search))
        }
    }
}
