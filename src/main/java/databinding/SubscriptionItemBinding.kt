/*
 * Binds one plan row's inflated view to its typed children, from the selection box to the name,
 * price, discount and promoted labels. bind looks each one up and rejects a row that lacks any of
 * them.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ixvelio.app.valvotec.R

/**
 * View binding of view_subscription_item, one plan row (written by hand: no Android build
 * generates it).
 */
class SubscriptionItemBinding(
    @JvmField val root: FrameLayout,
    val subscriptionLayout: View,
    val checkbox: View,
    val tvSubscriptionName: TextView,
    val tvSubscriptionPrice: TextView,
    val tvDescription: TextView,
    val tvDiscountPercent: TextView,
    val tvDiscountPrice: TextView,
    val tvOriginalPrice: TextView,
    val tvPromoted: TextView,
) {
    companion object {
        fun bind(root: View): SubscriptionItemBinding {
            // Returns the view with that id or throws NullPointerException with its resource name,
            // so a malformed row fails here rather than when a label is first set.
            fun <T : View> required(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root cast requires the row's top view to be a FrameLayout.
            return SubscriptionItemBinding(
                root as FrameLayout,
                required(R.id.subscriptionLayout),
                required(R.id.checkbox),
                required(R.id.tvSubscriptionName),
                required(R.id.tvSubscriptionPrice),
                required(R.id.tvDescription),
                required(R.id.tvDiscountPercent),
                required(R.id.tvDiscountPrice),
                required(R.id.tvOriginalPrice),
                required(R.id.tvPromoted),
            )
        }
    }
}
