/*
 * Frame layout that inflates the collection category item layout into itself and exposes the
 * binding and plain properties for the caller to fill in.
 */
package collection

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.TitleViewBinding
import ixvelio.app.valvotec.R

class CollectionCategoryItemView(context: Context) : FrameLayout(context, null) {

    var url: String? = null

    var itemSelected: Boolean = false

    lateinit var title: String

    var clickListener: OnClickListener? = null

    val binding: TitleViewBinding

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.editor_sub_menu_item_collection_category, this)
        // Binding to this works because inflating with this as root attaches the layout's children
        // to this view.
        binding = TitleViewBinding.bind(this)
    }
}
