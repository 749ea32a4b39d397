/*
 * Processes a batch of billing purchases: it sets loading while any is unacknowledged, runs
 * BillingPurchaseCheck on IO for each unacknowledged token, and launches a DeviceReportTask for
 * each one that passes. If any passed, it refreshes plans once, then clears loading and emits the
 * whole list to purchasesFlow.
 */
package app.catalog

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AcknowledgePurchasesCoroutine(
    val owner: PremiumBillingManager,
    val purchases: List<Purchase>
) {
    suspend fun run() {
        var needsRefresh = false
        owner.loadingFlow.update { purchases.any { !it.isAcknowledged } }
        purchases.filter { !it.isAcknowledged }
            .forEach { purchase ->
                val token = purchase.purchaseToken
                if (withContext(Dispatchers.IO) { BillingPurchaseCheck(owner)(token) }) {
                    needsRefresh = true
                    val productId = purchase.products.firstOrNull().orEmpty()
                    owner.scope.launch(Dispatchers.IO) { DeviceReportTask(productId, owner).report() }
                }
            }
        if (needsRefresh) {
            coroutineScope { PlansRefreshLoader(owner).invoke() }
        }
        owner.loadingFlow.update { false }
        // Emitted only after loading is cleared, and the list includes purchases that were already
        // acknowledged.
        owner.purchasesFlow.emit(purchases)
    }
}
