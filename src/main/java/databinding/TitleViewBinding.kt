package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.SearchView

/**
 * View binding shared by several small views: the home category title row (iv_more, title,
 * tv_badge) and the permission dialog (vCancel, vGoSetting).
 */
class TitleViewBinding private constructor(val root: View) {
    lateinit var ivMore: ImageView
    lateinit var title: TextView
    lateinit var tvBadge: ImageView
    lateinit var vCancel: LinearLayout
    lateinit var vGoSetting: LinearLayout

    constructor(root: View, ivMore: ImageView, title: TextView, tvBadge: ImageView) : this(root) {
        this.ivMore = ivMore
        this.title = title
        this.tvBadge = tvBadge
    }

    constructor(root: ConstraintLayout, vCancel: LinearLayout, vGoSetting: LinearLayout) : this(root) {
        this.vCancel = vCancel
        this.vGoSetting = vGoSetting
    }

    // Insert-layer tabs: graphic/collection page (rcv_category, rcv_list), a category chip (image,
    // title) and the stock page (rcv_collection, rcv_photo, search_view).
    lateinit var rcvCategory: EpoxyRecyclerView
    lateinit var rcvList: EpoxyRecyclerView
    lateinit var image: ImageView
    lateinit var rcvCollection: EpoxyRecyclerView
    lateinit var rcvPhoto: EpoxyRecyclerView
    lateinit var searchView: SearchView

    constructor(root: LinearLayout, rcvCollection: EpoxyRecyclerView, rcvPhoto: EpoxyRecyclerView, searchView: SearchView) : this(root) {
        this.rcvCollection = rcvCollection
        this.rcvPhoto = rcvPhoto
        this.searchView = searchView
    }

    companion object {
        /** The graphic/collection tab page: a category strip over the item grid. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TitleViewBinding =
            bind(inflater.inflate(R.layout.editor_sub_menu_graphic_fragment, null, false))

        /** A category chip (image, title) merged into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TitleViewBinding {
            inflater.inflate(R.layout.view_graphic_category_item, parent)
            return bind(parent)
        }

        /** Binds whichever of the page's or the chip's views [view] holds. */
        @JvmStatic
        fun bind(view: View): TitleViewBinding = TitleViewBinding(view).apply {
            view.findViewById<EpoxyRecyclerView?>(R.id.rcv_category)?.let { rcvCategory = it }
            view.findViewById<EpoxyRecyclerView?>(R.id.rcv_list)?.let { rcvList = it }
            view.findViewById<ImageView?>(R.id.image)?.let { image = it }
            view.findViewById<TextView?>(R.id.title)?.let { title = it }
        }
    }
}
