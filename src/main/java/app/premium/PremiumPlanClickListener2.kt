/*
 * A single listener class serves the premium sheet and plans screen, choosing its behavior from
 * action. Most branches log a Firebase Analytics event, then act on host. host is cast only inside
 * a branch, so an action that doesn't fit the host type fails with a ClassCastException at click
 * time, not at construction.
 */
package app.premium

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.AppContext
import ixvelio.app.valvotec.R

/**
 * action selects the button: 0 terms, 1 and 5 restore, 2 subscribe, 3 back, 4 dismiss, anything
 * else manage subscription. The detail sheet is the [host] of 0 to 4; 5 and manage are the plans
 * screen's (PremiumPlanActivity) subscription action.
 */
class PremiumPlanClickListener2(val host: Any, val action: Int) : android.view.View.OnClickListener {
    /**
     * A getter, so the cast runs on each access rather than once.
     */
    private val fragment get() = host as PremiumPurchaseFragment

    override fun onClick(v: android.view.View?) {
        when (action) {
            1 -> {
                val bundleAnalytics = android.os.Bundle()
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundleAnalytics)

                // Restoring is done by reloading plans through the sheet's view model.
                fragment.viewModel.loadPlans()
                return
            }
            4 -> {
                fragment.dismissAllowingStateLoss()
                return
            }
            3 -> {
                // finish only schedules closing, so the event below is still logged.
                fragment.requireActivity().finish()
                val bundleAnalytics = android.os.Bundle()
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", bundleAnalytics)
                return
            }
            2 -> {
                // The chosen plan's id travels with the event as product_id.
                val planId = fragment.plan.productId()
                val bundleAnalytics = android.os.Bundle()
                bundleAnalytics.putAll(bundleOf("product_id" to planId))
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_SUBSCRIBE", bundleAnalytics)

                val viewModel = fragment.viewModel
                // The purchase flow needs the hosting activity as well as the plan.
                viewModel.purchasePlan(fragment.requireActivity(), fragment.plan)
                return
            }
            5 -> {
                val bundleAnalytics = android.os.Bundle()
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundleAnalytics)

                (host as ixvelio.app.valvotec.screen.premium.PremiumPlanActivity).viewModel.loadPlans()
                return
            }
            0 -> {
                val bundleAnalytics = android.os.Bundle()
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundleAnalytics)

                val link = android.net.Uri.parse(fragment.getString(R.string.terms_and_policy_url))
                // Catching keeps a missing browser, or any other start failure, from crashing the
                // sheet; the error is only logged.
                try {
                    fragment.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, link))
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                }
                return
            }
            else -> {
                // The URL comes from the snap_edit preferences under SUBSCRIPTION_MANAGEMENT_URL,
                // falling back to an empty string when unset.
                val url = AppContext.get().getSharedPreferences("snap_edit", 0).getString("SUBSCRIPTION_MANAGEMENT_URL", null) ?: ""
                val uri = android.net.Uri.parse(url)

                try {
                    (host as android.app.Activity).startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                }
                return
            }
        }
    }
}
