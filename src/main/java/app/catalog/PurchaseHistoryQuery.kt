package app.catalog

import app.dispatch2.MultiTypeHolder
import callbacks.PurchaseHistoryCallback
import com.android.billingclient.api.l_2
import kotlinx.coroutines.CompletableDeferred

class PurchaseHistoryQuery(val billing: BillingRepository, val purchaseParams: MultiTypeHolder)

/**
 * Returns null without a billing client. Otherwise it suspends until the history callback delivers
 * a result.
 */
suspend fun PurchaseHistoryQuery.invoke(): l_2? {
  val googlePlayBillingClient = billing.billingClient
  return if (googlePlayBillingClient == null) {
    null
  } else {
    val deferred = CompletableDeferred<l_2>()
    googlePlayBillingClient.d(purchaseParams, PurchaseHistoryCallback {
      deferred.complete(it)
    })
    deferred.await()
  }
}
