/*
 * Shows one BillingPlan as a full-screen, non-cancelable purchase sheet. onCreateView inflates the
 * binding, onStart stretches the dialog window edge to edge behind a transparent status bar, and
 * onViewCreated fills the title, guideline, button label and trial-day count from the plan before
 * wiring the click listeners. The view model is scoped to the activity, so the sheet shares it
 * with the screen that opened it, and events observed from it close the sheet.
 */
package app.premium

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.tracking.PeriodFormatter
import app.model.BillingPlan
import databinding.PremiumDetailBinding
import org.joda.time.Period
import androidx.fragment.app.activityViewModels
import ixvelio.app.valvotec.R

/**
 * The plan given here decides every plan-specific text on the sheet and which guideline and button
 * wording is used.
 */
class PremiumPurchaseFragment(val plan: BillingPlan) : DialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumDetailBinding
    /** The plans screen's view model, so the sheet buys through it and hears its purchases. */
    val viewModel: PremiumPurchaseViewModel by activityViewModels { PremiumPurchaseViewModel.Factory() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PremiumDetailBinding.inflate(inflater, container, false)

        // Back presses and outside touches do not dismiss the sheet; the safe call skips this when
        // there is no dialog.
        dialog?.apply {
            setCancelable(false)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Each window!! throws if the dialog has no window; MATCH_PARENT on both axes makes
            // the sheet fill the screen, and the transparent background lets the layout's own
            // background show.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Clearing the translucent flag and turning on system bar background drawing are both
            // needed for the statusBarColor set below to take effect.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Let the content extend behind the transparent status bar
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window!!.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val s1 = getString(R.string.premium_detail_how)
        val s2 = getString(R.string.premium_detail_free_trial)
        val s3 = getString(R.string.premium_detail_work)

        // The title is s1 on its own line, then s2 in green_400, then s3 after a space;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto the text appended after
        // s2.
        val spannableStringBuilder = android.text.SpannableStringBuilder()
        spannableStringBuilder.append("$s1\n")
        spannableStringBuilder.append(
            s2,
            android.text.style.ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_400)),
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(" $s3")
        val spannedString = android.text.SpannedString(spannableStringBuilder)

        binding.tvTitle.text = spannedString

        // The cases are checked in order, so a plan that is both a free trial and lifetime gets
        // the trial wording.
        binding.tvPurchaseGuideline.text = when {
            plan.isFreeTrial() -> {
                val periodOffer = PeriodFormatter.format(resources, plan.trialPeriod())
                val planName = plan.planName()
                // Only the first character is lowercased, so "Monthly" becomes "monthly" and reads
                // after the plan name; an empty period name is kept unchanged.
                var reOffer = plan.periodName().let {
                    if (it.isNotEmpty()) it.replaceFirstChar {
                        it.lowercase(java.util.Locale.getDefault())
                    } else it
                }

                val combinePlanName = "$planName ${reOffer}"

                getString(R.string.premium_plan_prompt_free_trial, periodOffer, combinePlanName)
            }

            plan.isSubscription() && !plan.isLifetime() -> {
                val planName = plan.planName()
                // Falls back to an empty string when the plan has no pricing phase.
                val period_offer = PeriodFormatter.format(resources, plan.pricingPhase()?.billingPeriod ?: "")
                // With more than one cycle the billing period is formatted together with the cycle
                // count; the same test below picks pay-as-you-go over pay-upfront wording.
                val period_sub = if (plan.cycleCount() > 1)
                    PeriodFormatter.formatWithCount(resources, plan.billingPeriod(), plan.cycleCount()) else PeriodFormatter.format(
                    resources,
                    plan.billingPeriod()
                )
                val combinePlanName = "$planName/${period_offer}"
                if (plan.cycleCount() > 1) {
                    getString(
                        R.string.premium_plan_prompt_pay_as_you_go,
                        plan.price(),
                        period_sub,
                        combinePlanName
                    )
                } else {
                    getString(
                        R.string.premium_plan_prompt_pay_upfront,
                        plan.price(),
                        period_sub,
                        combinePlanName
                    )
                }
            }

            plan.isLifetime() -> {
                getString(
                    R.string.premium_plan_prompt_lifetime,
                    plan.price()
                )
            }

            else -> {
                getString(
                    R.string.premium_plan_prompt_cancel_anytime
                )
            }
        }

        binding.btnSubscribe.text = when {
            plan.isFreeTrial() -> getString(R.string.premium_plan_subscribe_button_with_trial)
            plan.isLifetime() -> getString(R.string.premium_plan_purchase_button)
            else -> getString(R.string.premium_plan_subscribe_button)
        }

        // Length of the trial period in days
        val durationInfo = Period.parse(plan.trialPeriod())
        // This runs for every plan; Period.parse reads an ISO-8601 period, so "P1W3D" gives 1 * 7
        // + 3 = 10 days, months and years are left out, and a string it cannot read throws.
        val totalDay = durationInfo.weeks * 7 + durationInfo.days
        val textDay = getString(R.string.premium_detail_day_x, totalDay.toString())
        binding.tvDayFinal.text = textDay

        // Every view gets its own listener bound to this fragment, and they differ only by the
        // integer passed in.
        binding.btnSubscribe.setOnClickListener(PremiumPlanClickListener2(this, 2))
        binding.ibClose.setOnClickListener(PremiumPlanClickListener2(this, 3))
        binding.tvViewAllPlans.setOnClickListener(PremiumPlanClickListener2(this, 4))

        binding.tvTermAndPolicy.setOnClickListener(PremiumPlanClickListener2(this, 0))
        binding.tvSubscriptionAction.setOnClickListener(PremiumPlanClickListener2(this, 1))

        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed. A
        // purchase closes the sheet; the plans screen shows the success.
        viewModel.events.observe(viewLifecycleOwner, ObserverWrapper<Any>(1) { dismissAllowingStateLoss() })
    }

    override fun getTheme(): Int {
        return R.style.Theme_IxveLio_DarkStatusBar
    }

    /**
     * Builds a PremiumDetailDialog from this fragment and its context in place of the default
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return PremiumDetailDialog(this@PremiumPurchaseFragment, requireContext())
    }


}
