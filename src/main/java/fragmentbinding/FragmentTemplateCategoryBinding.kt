/*
 * Holds the views of the template category screen, found by ID right after
 * fragment_template_category is inflated.
 */
package fragmentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/**
 * View binding of fragment_template_category.
 */
class FragmentTemplateCategoryBinding(
    val root: View,
    val ibBack: TextView,
    val tvTitle: TextView,
    val toolbar: Toolbar,
    val rcvList: EpoxyRecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTemplateCategoryBinding {
            // With attachToParent true and a non-null parent, inflate returns the parent rather
            // than the layout's own root, so root and every lookup below then refer to the parent.
            val root = inflater.inflate(R.layout.fragment_template_category, parent, attachToParent)
            // Each findViewById infers its view type from the matching constructor parameter, so
            // the arguments must stay in the constructor's order.
            return FragmentTemplateCategoryBinding(
                root,
                root.findViewById(R.id.ibBack),
                root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.rcvList),
            )
        }
    }
}
