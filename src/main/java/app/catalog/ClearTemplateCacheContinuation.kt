/*
 * Runs the owner's connectBilling and suspends until it returns.
 */
package app.catalog

class ClearTemplateCacheContinuation(
    private val owner: PremiumBillingManager
) {
    suspend operator fun invoke() {
        owner.connectBilling()
    }
}
