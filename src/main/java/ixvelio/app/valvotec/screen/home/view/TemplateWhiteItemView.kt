/*
 * A constraint-layout tile for one template. It inflates its layout, gathers four required
 * children into a binding and holds the values the Epoxy model copies in before handlePostBind
 * reads them. Any missing child makes the constructor throw a NullPointerException that names that
 * resource.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.EditorMainMenuItemImageBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template

class TemplateWhiteItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: EditorMainMenuItemImageBinding
    val thumbnailSize: Int
    /**
     * Set by the model's bind, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: Template
    /**
     * Empty until bound, and computeGridItemSize returns null for the empty string, so the width
     * is left unchanged.
     */
    var gridCol: String = ""
    /**
     * When null, the container takes the same dimension ratio as the preview container.
     */
    var maxDimension: String? = null
    var clickListener: View.OnClickListener? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_empty_item_view, this)
        val containerView: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
                R.id.container
            )}")
        val previewContainer: FrameLayout = ViewBindings.findChildViewById<FrameLayout>(this, R.id.preview_container)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
                R.id.preview_container
            )}")
        val titleView: TextView = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
                R.id.title
            )}")
        val imageView: ImageView = ViewBindings.findChildViewById<ImageView>(this, R.id.view_thumbnail)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
                R.id.view_thumbnail
            )}")
        binding = EditorMainMenuItemImageBinding(this, containerView, previewContainer, titleView, imageView)
        // Fixed side length given to the image when a remote thumbnail is loaded.
        thumbnailSize = com.bumptech.glide.f_2.dpToPx(24f)
    }
}
