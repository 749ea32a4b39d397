/*
 * Header row view that inflates its layout into itself and checks for its more icon, title and
 * badge children. It keeps the fields that the item model copies in before handlePostBind reads
 * them back to fill the row.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import e1.oyLb.mNGxayEeNBpUtC
import utils.BooleanUtils as ViewFinder
import ixvelio.app.valvotec.R
import databinding.TitleViewBinding

class HomeTemplateTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val binding: TitleViewBinding
    var clickListener: View.OnClickListener? = null
    var loadMore: (() -> Unit)? = null
    var hasMore = false
    var title = ""
    var count = ""
    var badge: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_title_view, this)
        // missingId moves ahead before each lookup, so the exception names the first absent child:
        // with iv_more and title present but tv_badge absent, it names tv_badge.
        var missingId = R.id.iv_more
        var found: TitleViewBinding? = null
        val moreView = ViewFinder.findChildViewById(R.id.iv_more, this) as ImageView?
        if (moreView != null) {
            missingId = R.id.title
            val titleView = ViewFinder.findChildViewById(R.id.title, this) as TextView?
            if (titleView != null) {
                missingId = R.id.tv_badge
                val badgeView = ViewFinder.findChildViewById(R.id.tv_badge, this) as ImageView?
                if (badgeView != null) {
                    found = TitleViewBinding(this, moreView, titleView, badgeView)
                }
            }
        }
        // A required child of the inflated layout is absent
        binding = found ?: throw NullPointerException(mNGxayEeNBpUtC.lQKj + resources.getResourceName(missingId))
    }

}
