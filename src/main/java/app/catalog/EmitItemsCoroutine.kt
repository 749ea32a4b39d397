/*
 * Emits the given purchases to purchasesFlow, treating null as an empty list.
 */
package app.catalog

import com.android.billingclient.api.Purchase

class EmitItemsCoroutine(
    val owner: PremiumBillingManager,
    val items: List<Purchase>?
) {
    suspend fun run() {
        owner.purchasesFlow.emit(items ?: emptyList())
    }
}
