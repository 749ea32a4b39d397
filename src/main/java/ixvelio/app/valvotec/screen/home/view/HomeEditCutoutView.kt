/*
 * Constraint layout that inflates the edit-cutout layout into itself, checks that its cutout image
 * exists, wraps it in a binding and sets a purple gradient background.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivitySplashBinding
import com.google.android.material.imageview.ShapeableImageView
import utils.BooleanUtils as ViewFinder
import ixvelio.app.valvotec.R

class HomeEditCutoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val binding: ActivitySplashBinding
    var clickListener: View.OnClickListener? = null
    var uri: Uri? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_edit_cutout_view, this)
        // A layout without cutout_image aborts construction with a NullPointerException naming
        // that resource, so no half-built view is returned.
        val cutoutImage = ViewFinder.findChildViewById(R.id.cutout_image, this) as ShapeableImageView?
        if (cutoutImage == null) {
            val resourceName = resources.getResourceName(R.id.cutout_image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = ActivitySplashBinding(12, this, cutoutImage)
        setBackgroundResource(R.drawable.bg_gradient_purple)
    }

}
