package app.codec

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.model.BillingPlan as PlanOption
import com.bytedance.sdk.component.e.a.a.b.xxDy.PoAhZ
import com.mbridge.msdk.video.dynview.a.eHck.ysHtmcPaoNBC
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.tracking.PeriodFormatter as PeriodText
import java.util.Locale
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

// Kind 7 of ActionInvoker, which stays out of the build (see README); this is the copy the app runs.
class PlanSelectedCallback(val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val item = p1 as PlanOption
        val isProductSelection = p2 as Boolean

        // Analytics only fire for a product selection. The UI below updates either way.
        if (isProductSelection) {
            val bundle = Bundle()
            bundle.putAll(androidx.core.os.bundleOf(PoAhZ.EykeSMNFyD to item.productId()))
            Firebase.analytics.logEvent("PREMIUM_PLAN_SELECT_PRODUCT", bundle)
        }

        (target as PremiumPlanActivity).let {
            it.binding.apply {
                (trialBadge as TextView).visibility = if (item.hasFreeTrial()) View.VISIBLE else View.GONE
                (renewalNote as TextView).visibility = if (!item.isLifetime()) View.VISIBLE else View.GONE

                if (item.hasFreeTrial()) {
                    val priceText = PeriodText.format(it.resources, item.trialPeriod())
                    val trialText = item.formattedPrice() +
                        ysHtmcPaoNBC.ZICo +
                        item.periodName().replaceFirstChar { char ->
                            char.lowercase(Locale.getDefault())
                        }
                    (promptText as TextView).text = it.getString(R.string.premium_plan_prompt_free_trial, priceText, trialText)
                    (actionButton as AppCompatButton).text = it.getString(R.string.premium_plan_subscribe_button_with_trial)
                } else {
                    (actionButton as AppCompatButton).setText(if (item.isLifetime()) R.string.premium_plan_purchase_button else R.string.premium_plan_subscribe_button)
                    (promptText as TextView).text = if (item.hasOffer() && !item.isLifetime()) {
                        val billingPeriod = item.formattedPrice()
                        val monthlyPrice = PeriodText.format(it.resources, item.basePricingPhase()?.billingPeriod.orEmpty())
                        // For more than one offer cycle the period is formatted with the
                        // count, e.g. 3 monthly cycles rather than one period.
                        val initialPrice = if (item.billingCycleCount() > 1) {
                            PeriodText.formatCount(it.resources, item.billingPeriod(), item.billingCycleCount())
                        } else {
                            PeriodText.format(it.resources, item.billingPeriod())
                        }
                        // More than one cycle uses the pay-as-you-go text, which also
                        // carries the single offer period. A single cycle uses the
                        // pay-upfront text.
                        if (item.billingCycleCount() > 1) {
                            it.getString(
                                R.string.premium_plan_prompt_pay_as_you_go,
                                item.price(),
                                initialPrice,
                                billingPeriod + "/" + monthlyPrice,
                                PeriodText.format(it.resources, item.billingPeriod()),
                            )
                        } else {
                            it.getString(
                                R.string.premium_plan_prompt_pay_upfront,
                                item.price(),
                                initialPrice,
                                billingPeriod + "/" + monthlyPrice,
                            )
                        }
                    } else {
                        // Lifetime items show their price. Other items with no intro offer
                        // get the cancel-anytime text.
                        if (item.isLifetime()) it.getString(R.string.premium_plan_prompt_lifetime, item.price()) else it.getString(R.string.premium_plan_prompt_cancel_anytime)
                    }
                }
            }
        }
        return Unit
    }
}
