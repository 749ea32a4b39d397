/*
 * Runs the owner's updatePurchases and suspends until it returns.
 */
package app.catalog

class RefreshPurchasesContinuation(

    private val owner: PremiumBillingManager,
) {
    suspend operator fun invoke() {
       owner.updatePurchases()
    }

}
