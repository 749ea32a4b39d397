/*
 * Compound view that inflates its layout into itself and builds a RecentTemplateItemBinding by
 * looking up six required children in a fixed order. The lookups form a nested chain, and each
 * view that is found moves missingId on to the next id. So the first child that is absent is the
 * one named in the thrown NullPointerException. applyAspectRatio reads item, which must already be
 * assigned, and rewrites the preview card's dimension ratio.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import databinding.RecentTemplateItemBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import utils.BooleanUtils

 class RecentTemplateItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Because this is lateinit, calling applyAspectRatio before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: Template
    var templateSelected: Boolean = false
    var selectMode: Boolean = false
    var clickListener : OnClickListener?  = null
    var loadMore : (() -> Unit)? = null
    val binding: RecentTemplateItemBinding
    var gridCol : String =""

    init {
        // The layout is attached to this view, and this view is the parent passed to every lookup
        // below.
        LayoutInflater.from(context).inflate(R.layout.recent_template_item_view,this)
        binding = run {
            // id of the view that is looked up next, reported if it is missing
            var missingId = R.id.checkbox
            val checkbox: View? = BooleanUtils.findChildViewById(R.id.checkbox, this)
            if (checkbox != null) {
                // Example: if checkbox is found but iv_more is not, missingId already holds
                // R.id.iv_more when the chain stops, so the message names iv_more.
                missingId = R.id.iv_more
                val ivMore = BooleanUtils.findChildViewById(R.id.iv_more, this) as ShapeableImageView?
                if (ivMore != null) {
                    missingId = R.id.preview_with_thumbnail
                    val previewWithThumbnail = BooleanUtils.findChildViewById(R.id.preview_with_thumbnail, this) as CardView?
                    if (previewWithThumbnail != null) {
                        missingId = R.id.progress
                        val progress = BooleanUtils.findChildViewById(R.id.progress, this) as ShimmerFrameLayout?
                        if (progress != null) {
                            missingId = R.id.title
                            val title = BooleanUtils.findChildViewById(R.id.title, this) as TextView?
                            if (title != null) {
                                missingId = R.id.view_thumbnail
                                val viewThumbnail = BooleanUtils.findChildViewById(R.id.view_thumbnail, this) as ImageView?
                                if (viewThumbnail != null) {
                                    // This is reached only when all six lookups succeed; every
                                    // earlier exit falls through to the throw.
                                    return@run RecentTemplateItemBinding(
                                        this,
                                        checkbox,
                                        ivMore,
                                        previewWithThumbnail,
                                        progress,
                                        title,
                                        viewThumbnail,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            // Construction fails outright, so no instance ever exists with a partly built binding.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Apply aspect ratio from data model
     */
    fun applyAspectRatio(){
        val b = binding.previewWithThumbnail
        // The cast requires the card's parent to be a ConstraintLayout, because dimensionRatio
        // exists only on its LayoutParams.
        val layoutParams = b.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = com.bumptech.glide.e_2.dimensionRatioOf(item)
        // Assigning the params back makes the card request a new layout for the changed ratio.
        b.layoutParams = layoutParams
    }
}
