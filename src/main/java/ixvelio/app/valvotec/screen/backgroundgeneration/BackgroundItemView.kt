/*
 * Custom ConstraintLayout for one background item. It inflates its layout into itself, finds five
 * required child views and wraps them in a binding, failing at once with the resource name when
 * any of them is absent. Fields set from outside hold the item and its click listener.
 * updateAspectRatio sizes the preview card from the current item.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.SnackMessageBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template

class BackgroundItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Must be assigned before updateAspectRatio runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: Template
    /**
     * Invoked by a kind-0 BackgroundItemCallback when the item is clicked; while it is null,
     * clicks do nothing.
     */
    var clickListener: View.OnClickListener? = null
    var loadMore: (() -> Unit)? = null
    var gridCol: String = ""
    val binding: SnackMessageBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this view as the root attaches the layout's children directly, which is
        // why the lookups below search this view.
        inflater.inflate(R.layout.generate_background_item_view, this)
        val iconPro = (w9.ViewLookup.findChildView(R.id.icon_pro, this) as ImageView?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon_pro))
        val previewWithThumbnail = (w9.ViewLookup.findChildView(R.id.preview_with_thumbnail, this) as CardView?)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.preview_with_thumbnail)
            )
        val progress = (w9.ViewLookup.findChildView(R.id.progress, this) as FrameLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progress))
        val title = (w9.ViewLookup.findChildView(R.id.title, this) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        val viewThumbnail = (w9.ViewLookup.findChildView(R.id.view_thumbnail, this) as ImageView?)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.view_thumbnail)
            )
        // Assigned in init, so the views are bound before any caller can reach them through
        // binding.
        binding =
            SnackMessageBinding(this, iconPro, previewWithThumbnail, progress, title, viewThumbnail, 8)
    }

    fun updateAspectRatio() {
        val view = binding.previewWithThumbnail
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // The ratio string is derived from item, and assigning layoutParams back makes the card
        // lay out again with it.
        lp.dimensionRatio = com.bumptech.glide.e_2.dimensionRatioOf(item)
        view.layoutParams = lp
    }
}
