/*
 * Holds the search screen's views. inflate passes attachToParent straight to the inflater and
 * looks up the ten children on the view it returns, storing them with the root. The extra field
 * names point at the same view objects, so text or listeners set through one name are seen through
 * the others.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/**
 * View binding of fragment_search (the search screen). The query field is read under three names
 * (edtSearch, etSearch, searchInput) and the clear button under two (clearText, icClear).
 */
class EditorState(
    @JvmField val root: View,
    @JvmField val searchView: LinearLayout,
    @JvmField val edtSearch: EditText,
    @JvmField val clearText: ImageView,
    @JvmField val cancelButton: TextView,
    @JvmField val content: ViewGroup,
    @JvmField val rcvHomeService: EpoxyRecyclerView,
    @JvmField val suggestionTitle: TextView,
    @JvmField val suggestionList: ViewGroup,
    @JvmField val searchingIndicatorLayout: LinearLayout,
    @JvmField val progressIndicator: ImageView,
) {
    /**
     * All three names are assigned from edtSearch at construction, so they always refer to one
     * field.
     */
    @JvmField val etSearch: EditText = edtSearch
    @JvmField val searchInput: EditText = edtSearch
    @JvmField val icClear: ImageView = clearText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditorState {
            // When attachToParent is true, the inflater returns parent. Root is then parent, and
            // the lookups search all of parent.
            val root = inflater.inflate(R.layout.fragment_search, parent, attachToParent)
            // Lookups fill the constructor in parameter order. A missing id reaches a non-null
            // parameter as null and is rejected there.
            return EditorState(
                root,
                root.findViewById(R.id.searchView),
                root.findViewById(R.id.edtSearch),
                root.findViewById(R.id.clearText),
                root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.content),
                root.findViewById(R.id.rcvHomeService),
                root.findViewById(R.id.suggestionTitle),
                root.findViewById(R.id.suggestionList),
                root.findViewById(R.id.searchingIndicatorLayout),
                root.findViewById(R.id.progressIndicator),
            )
        }
    }
}
