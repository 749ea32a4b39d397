/*
 * Queries product details of type "inapp" for the remotely configured premium plans marked in-app;
 * a missing plan list queries none.
 */
package app.catalog

import com.android.billingclient.api.ProductDetailsResult

class LoadInAppProductIdsCoroutine(val owner: PremiumBillingManager) {
    suspend fun run(): ProductDetailsResult? {
        val inAppPlans = RemoteConfig.premiumPlans
            .orEmpty()
            .filter { plan -> plan.isInApp }
        return owner.queryProductDetails("inapp", ArrayList(inAppPlans.map { it.productId.orEmpty() }))
    }
}
