/*
 * Custom FrameLayout that inflates the generate-more item layout into itself, then resolves its
 * child views and wraps them in a binding object. The fields numMore, pro and clickListener are
 * plain settable state that callers can assign.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.ActivitySplashBinding
import ixvelio.app.valvotec.R

class GenerateMoreItemView(
    context: Context
) : FrameLayout(context, null) {

    private val binding: ActivitySplashBinding

    var numMore: Int = 0

    var pro: Boolean = false

    var clickListener: View.OnClickListener? = null

    init {
        // Inflating with this view as root attaches the layout's children here, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.generate_background_more_item_view, this)

        // Each lookup fails fast with a NullPointerException naming the missing resource ID, so a
        // layout without one of these IDs crashes during construction instead of later.
        val generateMore = findViewById<TextView>(R.id.generate_more)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.generate_more))
        val icGenmorePro = findViewById<ImageView>(R.id.ic_genmore_pro)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_genmore_pro))
        val layoutGenmore = findViewById<LinearLayout>(R.id.layout_genmore)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layout_genmore))

        // The binding holds this view as root plus two of the looked-up children.
        binding = ActivitySplashBinding(
            this,
            generateMore,
            icGenmorePro,
            11
        )
    }
}
