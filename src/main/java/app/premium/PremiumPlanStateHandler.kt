/*
 * Runs as a one-argument callback whose argument only the state branch reads, by casting it to
 * Subscription; both click branches ignore it. The state branch switches the screen between the
 * purchased and the plans groups. It points the subscription action at a PremiumPlanClickListener2
 * with code 5 or 6. For a held plan it also fills in the plan name (or the lifetime label) and the
 * next billing date.
 */
package app.premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.AppContext
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import java.text.DateFormat
import java.util.Date

/**
 * kind 0: feedback click (email draft), 1: "view detail" click (detail sheet of the selected plan),
 * anything else: shows a [Subscription] state (the purchased or the plans group).
 */
class PremiumPlanStateHandler(val activity: PremiumPlanActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_FEEDBACK", Bundle())
                // A mailto: Uri with no address keeps ACTION_SENDTO to email apps. startActivity
                // throws when none is installed, so the catch logs the error and nothing else
                // happens.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.premium_plan_feedback_subject))
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                }
            }
            1 -> {
                // Without a selected plan there is nothing to detail.
                val plan = activity.adapter.selectedProduct ?: return
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_VIEW_DETAIL", Bundle())
                PremiumPurchaseFragment(plan).show(activity.supportFragmentManager, null)
            }
            else -> {
                // Precondition: on this branch the value must be a Subscription, or the cast
                // fails.
                val subscription = value as Subscription
                // Only PlanType.PRO counts as purchased. Any other plan shows the plans group and
                // the bottom container and hides the purchased group.
                val purchased = subscription.plan == PlanType.PRO
                activity.binding.apply {
                    groupPurchased.visibility = if (purchased) View.VISIBLE else View.GONE
                    groupNotPurchased.visibility = if (purchased) View.GONE else View.VISIBLE
                    bottomContainer.visibility = if (purchased) View.GONE else View.VISIBLE
                    // The subscription action restores purchases (5), or manages the held plan.
                    tvSubscriptionAction.setText(if (purchased) R.string.premium_plan_manage else R.string.premium_plan_restore)
                    tvSubscriptionAction.setOnClickListener(PremiumPlanClickListener2(activity, if (purchased) 6 else 5))
                    if (purchased) {
                        tvCurrentSubscription.text = activity.getString(
                            R.string.premium_plan_current_subscription,
                            if (subscription.isLifetime) activity.getString(R.string.premium_plan_lifetime) else subscription.type
                        )
                        // A stored expiry wins over the state's default date.
                        val expiredAt = AppContext.get().getSharedPreferences("snap_edit", 0)
                            .getLong("SUBSCRIPTION_EXPIRED_AT", 0L)
                        // With nothing stored, getLong returns the default 0, so the state's
                        // nextBillingDate is shown. Any positive stored value is read as epoch
                        // milliseconds and shown instead.
                        val nextBilling = if (expiredAt > 0L) Date(expiredAt) else subscription.nextBillingDate
                        tvNextBillingDate.text = activity.getString(
                            R.string.premium_plan_next_billing_date,
                            DateFormat.getDateInstance(DateFormat.MEDIUM).format(nextBilling)
                        )
                        // For a lifetime plan both billing lines are hidden, even though the date
                        // text was filled in just above.
                        tvNextBillingDate.visibility = if (subscription.isLifetime) View.GONE else View.VISIBLE
                        tvAutoRenew.visibility = if (subscription.isLifetime) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }
}
