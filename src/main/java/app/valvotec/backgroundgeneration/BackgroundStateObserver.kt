/*
 * Asks the purchase view model's billing manager to connect billing on observe.
 */
package app.valvotec.backgroundgeneration

import app.premium.PremiumPurchaseViewModel

class BackgroundStateObserver(private val source: PremiumPurchaseViewModel) {
    suspend fun observe() {
        source.billingManager.connectBilling()
    }
}
