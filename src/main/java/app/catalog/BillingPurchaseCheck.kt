/*
 * Acknowledges a purchase through the owner's billing client, using the given string as the
 * purchase token, and reports whether it succeeded; with no client it returns false.
 */
package app.catalog

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class BillingPurchaseCheck(
    private val owner: PremiumBillingManager
) {
    suspend operator fun invoke(productId: String): Boolean {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(productId)
            .build()
        val client = owner.billingClient ?: return false
        // The callback completes the deferred, so await resumes once billing answers; only
        // response code 0 (OK) counts as success.
        val result = CompletableDeferred<BillingResult>().let { deferred ->
            client.acknowledgePurchase(params) { deferred.complete(it) }
            deferred.await()
        }
        return result.responseCode == 0
    }
}
