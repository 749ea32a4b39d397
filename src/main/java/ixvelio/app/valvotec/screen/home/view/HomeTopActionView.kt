/*
 * Inflates the top-action layout directly into this FrameLayout, confirms that three required
 * children exist, and builds a binding from this view and the photo and take-photo containers. A
 * missing child throws NullPointerException naming its resource, and each child's type is fixed by
 * its cast.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import utils.BooleanUtils
import databinding.ActivitySplashBinding
import ixvelio.app.valvotec.R

class HomeTopActionView(
    context: Context
) : FrameLayout(context, null) {

    val binding: ActivitySplashBinding

    var clickListener: View.OnClickListener? = null

    init {
        // Inflating with this as root attaches the content at once, which is why the lookups below
        // can search this view itself.
        LayoutInflater.from(context)
            .inflate(R.layout.home_top_action_view, this)
        val photoView = BooleanUtils.findChildViewById(R.id.iv_photo, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_photo))
        val takePhotoView = BooleanUtils.findChildViewById(R.id.iv_take_photo, this) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_take_photo))
        BooleanUtils.findChildViewById(R.id.no_image_container, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.no_image_container))
        binding = ActivitySplashBinding(this, photoView, takePhotoView, 15)
    }
}
