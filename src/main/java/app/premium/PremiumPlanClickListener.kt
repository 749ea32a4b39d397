/*
 * Each instance handles one button, chosen by its action code, so one class serves several buttons
 * of PremiumPlanActivity. Every branch logs a Firebase analytics event before it acts.
 */
package app.premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

/**
 * Buttons of the plans screen: 0 subscribe (buys the selected plan), 1 close, anything else terms
 * and policy.
 */
class PremiumPlanClickListener(val activity: PremiumPlanActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Nothing to buy until a plan is selected.
                val plan = activity.adapter.selectedProduct ?: return
                val bundle = Bundle()
                // Tags the subscribe event with the selected plan's product id, so the event tells
                // which plan was tapped.
                bundle.putAll(bundleOf("product_id" to plan.productId()))
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle)
                // The activity itself goes along with the plan into the view model's purchase
                // call.
                activity.viewModel.purchasePlan(activity, plan)
            }
            1 -> {
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_CLOSE", Bundle())
                activity.finish()
            }
            else -> {
                Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", Bundle())
                try {
                    // startActivity throws when no app can handle ACTION_VIEW for the URL. The
                    // catch only logs the error and leaves the screen as it is.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_and_policy_url))))
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                }
            }
        }
    }
}
