/*
 * Builds the list of purchasable plans from product details. Subscription details come from the
 * product IDs of the remote config plans marked as subscriptions, and in-app details come from
 * LoadInAppProductIdsCoroutine. Both lookups run concurrently. Each non-null result is sorted with
 * PlanOrderComparator, and each detail is paired with its remote config plan.
 */
package app.catalog

import app.model.BillingPlan
import app.premium.PlanOrderComparator
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult

class PurchasePlanLoader(val billing: PremiumBillingManager)

suspend fun PurchasePlanLoader.invoke(): List<BillingPlan> {
  val mapBillingPlanScope = coroutineScope {

    val subscriptions = async {
      // A plan with a null productId contributes an empty string to the ID list.
      billing.queryProductDetails("subs", ArrayList(RemoteConfig.premiumPlans.orEmpty().filter { it.isSubscription }.map { it.productId.orEmpty() }))
    }
    val inAppProducts = async {
      LoadInAppProductIdsCoroutine(billing).run()
    }

    // Subscriptions come before in-app products because of the list order, and each group is
    // sorted on its own, so the two groups never interleave.
    val productDetails = listOf(subscriptions, inAppProducts).awaitAll()
      .filterNotNull()
      .fold(mutableListOf()) { list: MutableList<ProductDetails>, plansResult: ProductDetailsResult ->
        list.addAll((plansResult.productDetailsList
          ?: emptyList<ProductDetails>()).sortedWith(PlanOrderComparator(RemoteConfig.premiumPlans.orEmpty())))
        list
      }

    // The plan is null when no remote config entry has a matching productId.
    productDetails.mapTo(mutableListOf()) { planDetails ->
      val plan =
        RemoteConfig.premiumPlans.orEmpty().firstOrNull { it.productId == planDetails.productId }
      BillingPlan(plan, planDetails)
    }
  }
  return mapBillingPlanScope
}
