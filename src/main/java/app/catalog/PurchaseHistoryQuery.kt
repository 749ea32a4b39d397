/*
 * Turns the callback-based purchase history query into a suspend call that returns the result and
 * records together. It returns null when the billing manager has no client. Otherwise the listener
 * completes a CompletableDeferred, and await suspends until that callback fires.
 */
package app.catalog

import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.QueryPurchaseHistoryParams
import kotlinx.coroutines.CompletableDeferred

class PurchaseHistoryQuery(val billing: PremiumBillingManager, val purchaseParams: QueryPurchaseHistoryParams)

suspend fun PurchaseHistoryQuery.invoke(): PurchaseHistoryResult? {
  val googlePlayBillingClient = billing.billingClient
  return if (googlePlayBillingClient == null) {
    null
  } else {
    val deferred = CompletableDeferred<PurchaseHistoryResult>()
    googlePlayBillingClient.queryPurchaseHistoryAsync(purchaseParams, PurchaseHistoryResponseListener { result, records ->
      deferred.complete(PurchaseHistoryResult(result, records))
    })
    deferred.await()
  }
}
