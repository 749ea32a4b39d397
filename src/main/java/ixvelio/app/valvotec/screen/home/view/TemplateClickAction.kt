/*
 * Acts as a one-argument callback bound to a RecentTemplateItemView, where action picks the
 * behaviour: 0 and 1 forward the view to the owner's click listener, 2 flips the select view's
 * selected state before forwarding, and any other value treats the argument as an ImageRequest,
 * shows the progress view and sets a placeholder thumbnail.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import coil.request.ImageRequest
import ixvelio.app.valvotec.R

class TemplateClickAction(val owner: RecentTemplateItemView, val action :Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val view: View
        when (action) {
            0 -> {
                view = p1 as View
                owner. clickListener?.onClick(view)
            }
            1 -> {
                view = p1 as View
                owner. clickListener?.onClick(view)
            }
            2 -> {
                view = p1 as View
                val selectView = owner.binding.select
                selectView.isSelected = !selectView.isSelected
                owner.clickListener?.onClick(view)
            }
            else -> {
                p1 as ImageRequest
                view = owner.binding.progress
                view.visibility = View.VISIBLE
                owner.binding.thumbnail.setImageResource(R.drawable.bg_white_rounded_corner_12dp)
            }
        }
    }
}
