/*
 * Turns an inflated premium_detail view into a typed holder of its eight child views; inflate
 * delegates to bind, and bind fails fast when any of them is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import ixvelio.app.valvotec.R

/**
 * View binding of premium_detail, the premium detail sheet (written by hand: no Android build
 * generates it).
 */
class PremiumDetailBinding(
    val root: View,
    val tvTitle: TextView,
    val tvPurchaseGuideline: TextView,
    val btnSubscribe: AppCompatButton,
    val tvDayFinal: TextView,
    val ibClose: ImageView,
    val tvViewAllPlans: TextView,
    val tvTermAndPolicy: TextView,
    val tvSubscriptionAction: TextView,
) {
    companion object {
        /**
         * When attachToParent is true, LayoutInflater returns the parent rather than the layout
         * root, so bind then searches the parent for the views.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumDetailBinding =
            bind(inflater.inflate(R.layout.premium_detail, parent, attachToParent))

        fun bind(root: View): PremiumDetailBinding {
            // Looks up one view by id and throws NullPointerException carrying the resource name,
            // such as one ending in "id/tvTitle", when that view is absent.
            fun <T : View> required(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return PremiumDetailBinding(
                root,
                required(R.id.tvTitle),
                required(R.id.tvPurchaseGuideline),
                required(R.id.btnSubscribe),
                required(R.id.tvDayFinal),
                required(R.id.ibClose),
                required(R.id.tvViewAllPlans),
                required(R.id.tvTermAndPolicy),
                required(R.id.tvSubscriptionAction),
            )
        }
    }
}
