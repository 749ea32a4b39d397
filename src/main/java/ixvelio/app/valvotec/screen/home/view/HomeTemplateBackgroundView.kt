/*
 * Hosts a generated-background layout inside this ConstraintLayout: the layout is inflated,
 * attached, checked for its required children, and wrapped into a binding built from its root and
 * the object image. Each lookup throws NullPointerException naming the missing resource, so a
 * layout lacking any of the five expected views fails at construction rather than on later use.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import utils.BooleanUtils
import databinding.ActivitySplashBinding
import ixvelio.app.valvotec.R

class HomeTemplateBackgroundView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ActivitySplashBinding

    var clickListener: View.OnClickListener? = null

    var uri: Uri? = null

    init {
        // With attachToRoot false, inflate returns the layout's own root instead of this view;
        // that root is what addView attaches and what the binding below casts to ConstraintLayout,
        // so the layout's top element must be a ConstraintLayout.
        val inflate =
            LayoutInflater.from(context).inflate(
                R.layout.home_template_generate_background_view,
                this,
                false
            )
        addView(inflate)
        BooleanUtils.findChildViewById(R.id.iv_layer, inflate) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.iv_layer))
        val objectView = BooleanUtils.findChildViewById(R.id.iv_object, inflate) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.iv_object))
        BooleanUtils.findChildViewById(R.id.iv_title, inflate) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.iv_title))
        BooleanUtils.findChildViewById(R.id.title, inflate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.title))
        BooleanUtils.findChildViewById(R.id.tv_description, inflate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.tv_description))
        binding = ActivitySplashBinding(14, inflate as ConstraintLayout, objectView)
    }

}
