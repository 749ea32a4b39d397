package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ixvelio.app.valvotec.R

/**
 * View binding of activity_premium_purchase (written by hand: no Android build generates it).
 */
class PremiumPlanBinding(
    val root: CoordinatorLayout,
    val pager: ViewPager2,
    val backdropSliderIndicator: LinearLayout,
    val bottomContainer: FrameLayout,
    val btnSubscribe: AppCompatButton,
    val feedback: TextView,
    val groupNotPurchased: LinearLayout,
    val groupPurchased: LinearLayout,
    val ibClose: ImageView,
    val rvSubscription: RecyclerView,
    val scrollView: NestedScrollView,
    val tvAutoRenew: TextView,
    val tvCurrentSubscription: TextView,
    val tvDivider: TextView,
    val tvNextBillingDate: TextView,
    val tvPurchaseGuideline: TextView,
    val tvSubscriptionAction: TextView,
    val tvTermAndPolicy: TextView,
    val tvViewDetail: TextView,
) {
    /** The selected plan's prompt: the purchase guideline under the plans. */
    val promptText: View get() = tvPurchaseGuideline

    /** The buy button. */
    val actionButton: View get() = btnSubscribe

    /** "Free trial" badge, shown for a plan with a trial. */
    val trialBadge: View = root.findViewById(R.id.trialBadge)

    /** "Renews automatically" note, shown for a subscription. */
    val renewalNote: View = root.findViewById(R.id.renewalNote)
}
