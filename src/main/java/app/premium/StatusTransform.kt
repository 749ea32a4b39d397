package app.premium

import app.model.BillingPlan
import com.android.billingclient.api.Purchase

/**
 * Combines the latest purchases and plans of the billing manager into one status pair.
 */
class StatusTransform : suspend (List<Purchase>, List<BillingPlan>) -> Pair<List<Purchase>, List<BillingPlan>> {
    override suspend fun invoke(purchases: List<Purchase>, plans: List<BillingPlan>) = purchases to plans
}
