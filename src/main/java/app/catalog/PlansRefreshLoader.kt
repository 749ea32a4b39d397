/*
 * Queries subscription and in-app purchases concurrently and passes the non-null results,
 * flattened into one list, to handlePurchases.
 */
package app.catalog

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.async

class PlansRefreshLoader(val billing: PremiumBillingManager)

suspend fun PlansRefreshLoader.invoke() {
  coroutineScope {
    listOf(
      async { SubscriptionsQuery(billing).invoke() },
      async { InAppProductsQuery(billing).invoke() }
    ).awaitAll()
  }.filterNotNull()
    .takeIf { it.isNotEmpty() }
    ?.let { billing.handlePurchases(it.flatten()) }
}
