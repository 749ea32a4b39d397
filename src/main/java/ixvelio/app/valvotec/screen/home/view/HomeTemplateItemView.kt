/*
 * Template tile that builds its binding in the same fixed-order, fail-on-first-missing way as
 * RecentTemplateItemView, then fills itself from item in bind. bind shows the progress view and a
 * white placeholder, then starts a thumbnail load whose error and success actions both hide that
 * progress again. It also sizes the tile from gridCol and sets the title, the pro badge and the
 * border. item and gridCol must be set before bind, which ends by calling loadMore.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.load
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.HomeTemplateItemBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import utils.BooleanUtils

 /**
  * The class and applyAspectRatio are open, so subclasses can change how the card ratio is
  * applied.
  */
 open class HomeTemplateItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    lateinit var item: Template
    var clickListener : OnClickListener?  = null
    var loadMore : (() -> Unit)? = null
    val binding: HomeTemplateItemBinding
    /**
     * Holds the column count as text; bind falls back to 2 when this does not parse, which
     * includes the empty default.
     */
    var gridCol : String =""

    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_item_view,this)
        binding = run {
            // id of the view that is looked up next, reported if it is missing
            var missingId = R.id.icon_pro
            // This is the first of five required children; if it is missing, the message names
            // R.id.icon_pro.
            val iconPro = BooleanUtils.findChildViewById(R.id.icon_pro, this) as TextView?
            if (iconPro != null) {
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
                                return@run HomeTemplateItemBinding(
                                    this,
                                    iconPro,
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
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    open fun applyAspectRatio(){
        val b = binding.previewWithThumbnail
        val layoutParams = b.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = com.bumptech.glide.e_2.dimensionRatioOf(item)
        b.layoutParams = layoutParams
    }

     fun bind(){
            // Example: "3" gives 3f, while "" or "abc" gives 2f.
            val displayWidth = gridCol.toFloatOrNull() ?: 2f
            // Uses the width of the whole display, not of the parent: on a 1080-pixel screen with
            // 2 columns, size is 540.0 and is passed on as 540.
            val size = Resources.getSystem().displayMetrics.widthPixels / displayWidth
            val thumbnail = item.optimizeThumbnailUrl
            // The progress view is shown up front, and both the error and the success actions hide
            // it when the load ends.
            binding.progress.visibility = View.VISIBLE
            val viewThumbnail = binding.viewThumbnail
            viewThumbnail.setImageResource(R.drawable.bg_white_rounded_corner_12dp)
             // Both load paths below get the same pair of actions.
             val onError = HomePlaceholderProgressAction(this, 0)
             val onSuccess = HomePlaceholderProgressAction(this, 1)
            // A non-blank optimizeThumbnailUrl is requested straight into viewThumbnail; a null or
            // blank one falls back to TemplateThumbnailUtils with the computed pixel size.
            if (thumbnail != null && !thumbnail.isBlank()){
                viewThumbnail.load(thumbnail) {
                    listener(onError = { request, _ -> onError(request, Unit) }, onSuccess = { request, _ -> onSuccess(request, Unit) })
                }
            }else {
                loadThumbnail(item, size.toInt()) { uri ->
                    viewThumbnail.load(uri) {
                        listener(onError = { request, _ -> onError(request, Unit) }, onSuccess = { request, _ -> onSuccess(request, Unit) })
                    }
                }
            }
            applyAspectRatio()
            // If computeGridItemSize returns null, the tile keeps its current width; otherwise
            // only the width changes, set to the first value truncated to Int.
            computeGridItemSize(gridCol, com.bumptech.glide.e_2.ratioOf(item))?.let {
                this@HomeTemplateItemView.layoutParams = (this@HomeTemplateItemView.layoutParams as ViewGroup.LayoutParams).apply {
                    this.width = it.first.toInt()
                }
            }
            val ctx = this@HomeTemplateItemView.context
            // Tries the text found for titleIdName first, then item.title, then an empty string;
            // an empty result hides the title.
            val title = com.facebook.appevents.h_2.r(ctx, item.titleIdName) ?: item.title ?: ""
            binding.title.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
            binding.title.text = title
            binding.iconPro.visibility = if(BooleanUtils.isTrue(item.requiredPro)) View.VISIBLE else View.GONE
            // The color test ignores case, so "#FFFFFF" also gets the gray stroke; any other
            // result sets the foreground to null and clears a stroke set on an earlier call.
            binding.previewWithThumbnail.foreground = if(BooleanUtils.isTrue(item.background?.color?.equals("#ffffff", true))){
                ContextCompat.getDrawable(ctx, R.drawable.bg_stroke_gray_corner_8dp)
            }else {
                null
            }
            applyAspectRatio()
            com.facebook.appevents.n_2.setOnSingleClickListener(this) { clickListener?.onClick(it) }
            // The caller's callback runs on every bind, after the tile is fully filled.
            loadMore?.invoke()
        }
}
