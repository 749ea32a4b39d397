package app.catalog

import plans.BillingPlan
import app.premium.PlanOrderComparator
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.android.billingclient.api.k
import com.android.billingclient.api.l_2

class PurchasePlanLoader(val billing: BillingRepository)

/**
 * Loads both product groups concurrently and returns one BillingPlan per product, with
 * subscriptions before in-app products.
 */
suspend fun PurchasePlanLoader.invoke(): List<BillingPlan> {
  val mapBillingPlanScope = coroutineScope {

    val subscriptions = async {
      AIGenerateClickListener(billing).invoke()
    }
    val inAppProducts = async {
      LoadInAppProductIdsCoroutine(billing).invoke()
    }

    // awaitAll keeps list order. Null results are skipped, and each group is sorted on its own.
    val productDetails = listOf(subscriptions, inAppProducts).awaitAll()
      .filterNotNull()
      .fold(mutableListOf()) { list: MutableList<k>, plansResult: l_2 ->
        list.addAll((plansResult.b
          ?: emptyList<k>()).sortedWith(PlanOrderComparator(RemoteConfig.getCachedTemplates().orEmpty())))
        list
      }

    productDetails.mapTo(mutableListOf()) { planDetails ->
      val plan =
        RemoteConfig.getCachedTemplates().orEmpty().firstOrNull { it.productId == planDetails.c }
      BillingPlan(plan, planDetails)
    }
  }
  return mapBillingPlanScope
}
