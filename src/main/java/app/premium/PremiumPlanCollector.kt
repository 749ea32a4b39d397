/*
 * Turns values emitted by the premium screen's flows into UI reactions on the activity, with the
 * constructor's type choosing the branch. Purchase lists log success analytics, return RESULT_OK
 * and close the activity from a dialog. Billing plans fill the plan adapter and pick a selected
 * plan. Loading states show or hide progress, or show the failure and error dialogs.
 */
package app.premium

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.model.BillingPlan
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.catalog.RemoteConfig
import app.premium.tier.CommonDialog
import kotlinx.coroutines.flow.FlowCollector
import loading.hideLoading
import loading.showLoading
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ui.showMessageDialog
import utils.BooleanUtils

/**
 * type fixes how each value is cast: 0 purchase list, 1 billing plans, anything else
 * LoadingState. A mismatched value throws ClassCastException.
 */
class PremiumPlanCollector(
    private val activity: PremiumPlanActivity,
    private val type: Int
) : FlowCollector<Any?> {
    /**
     * Casts to List<Purchase> and List<BillingPlan> check only the List type at runtime, so wrong
     * element types fail later, where the elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val purchases = value as List<Purchase>
                // An empty list does nothing, and only the first purchase's first product is
                // reported.
                if (purchases.isNotEmpty()) {
                    val productId = purchases.first().products.firstOrNull()
                    val successBundle = Bundle()
                    successBundle.putAll(bundleOf("product_id" to (productId ?: "")))
                    Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", successBundle)
                    val planBundle = Bundle()
                    planBundle.putAll(bundleOf("product_id" to (productId ?: "")))
                    Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_SUCCESS", planBundle)
                    // The result is set before the dialog, so the caller receives RESULT_OK once
                    // the dialog's action finishes the activity.
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    val title = activity.getString(R.string.popup_purchase_success_title)
                    val body = activity.getString(R.string.popup_purchase_success_body)
                    showMessageDialog(activity, title, body, { activity.finish() }, null)
                }
            }
            1 -> {
                val plans = value as List<BillingPlan>
                // Ids of the remote-config plans flagged best; this becomes null when the remote
                // plan list is null.
                activity.adapter.selectedIds = RemoteConfig.premiumPlans
                    ?.filter { BooleanUtils.orFalse(it.isBest) }
                    ?.mapTo(ArrayList()) { it.productId ?: "" }
                activity.adapter.products = plans
                // The best plan (else the first) starts selected, until the user picks one.
                val selected = plans.firstOrNull { it.productId == activity.adapter.selectedProduct?.productId }
                    ?: plans.firstOrNull { activity.adapter.selectedIds.orEmpty().contains(it.productId) }
                    ?: plans.firstOrNull()
                // Example: with no prior choice, best ids [b] and plans [a, b], this picks b. With
                // no best match it picks a, and with empty plans it picks null.
                activity.adapter.selectedProduct = selected
                activity.adapter.notifyDataSetChanged()
                // Skipped for an empty plan list, where selected is null.
                if (selected != null) activity.adapter.host(selected, false)
                // Waits 200 ms after notifyDataSetChanged before scrolling the screen to its
                // bottom.
                activity.binding.scrollView.postDelayed(
                    { activity.binding.scrollView.fullScroll(View.FOCUS_DOWN) },
                    200L
                )
            }
            else -> {
                val plannedQuotes = value as LoadingState
                // Branches on the enum's ordinal, so they depend on LoadingState's declaration
                // order; any ordinal above 4 throws.
                when (plannedQuotes.ordinal) {
                    0 -> showLoading(activity, "")
                    1 -> activity.hideLoading()
                    2 -> {
                        val message = activity.getString(R.string.label_purchase_processing)
                        showLoading(activity, message)
                    }
                    // The failure is logged only when a plan is selected, and the dialog's action
                    // does nothing, so the screen stays open.
                    3 -> {
                        val selectedPlan = activity.adapter.selectedProduct
                        if (selectedPlan != null) {
                            val bundle = Bundle()
                            bundle.putAll(bundleOf("product_id" to selectedPlan.productId))
                            Firebase.analytics.logEvent("POPUP_PURCHASED_FAILED", bundle)
                        }
                        val title = activity.getString(R.string.popup_purchase_failed_title)
                        val body = activity.getString(R.string.popup_purchase_failed_body)
                        showMessageDialog(activity, title, body, {}, null)
                    }
                    // The error dialog cannot be cancelled, and its positive action closes the
                    // activity.
                    4 -> {
                        val body = activity.getString(R.string.popup_error_unknown_body)
                        val title = activity.getString(R.string.popup_error_unknown_title)
                        val dialog = CommonDialog()
                        dialog.message = body
                        dialog.title = title
                        dialog.onPositive = { activity.finish() }
                        dialog.onNegative = null
                        dialog.isCancelable = false
                        dialog.iconRes = R.drawable.ic_connectivity_error
                        dialog.gravity = 80
                        dialog.onDismiss = null
                        dialog.show(activity.supportFragmentManager, null)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
