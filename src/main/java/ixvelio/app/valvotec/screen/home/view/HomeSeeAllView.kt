/*
 * Vertical, centered linear layout that inflates the see-all template into itself and builds its
 * binding only after confirming that both required children exist.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.ActivitySplashBinding
import utils.BooleanUtils as ViewFinder
import ixvelio.app.valvotec.R

class HomeSeeAllView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context, null) {

    val binding: ActivitySplashBinding
    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_see_all, this)
        // missingId tracks the lookup in progress, so the exception names the first absent view:
        // with image_view present but title absent, the message names title.
        var missingId = R.id.image_view
        var found: ActivitySplashBinding? = null
        if ((ViewFinder.findChildViewById(R.id.image_view, this) as ImageView?) != null) {
            missingId = R.id.title
            if ((ViewFinder.findChildViewById(R.id.title, this) as TextView?) != null) {
                found = ActivitySplashBinding(this, this)
            }
        }
        // A required child of the inflated layout is absent
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

}
