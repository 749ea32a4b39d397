/*
 * Inflates the search item layout into this frame and wraps the root and its search_view child in
 * a binding. The constructor fails with the missing resource's name when that child is absent.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import databinding.ActivitySplashBinding
import androidx.viewbinding.ViewBindings
import ixvelio.app.valvotec.R

class SearchItemView(context: Context) : FrameLayout(context, null) {

    val binding: ActivitySplashBinding

    /** Taps on the search field open the search screen. */
    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.firstView.setOnClickListener(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.home_search_item_view, this)
        val viewSearch: LinearLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.search_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(
                R.id.search_view
            )}")
        binding = ActivitySplashBinding(this, viewSearch)
    }
}
