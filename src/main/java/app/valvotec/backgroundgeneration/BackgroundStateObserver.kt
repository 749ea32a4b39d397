package app.valvotec.backgroundgeneration

import actions.ActionsHost

class BackgroundStateObserver(private val source: ActionsHost) {
    suspend fun observe() {
        // Each call to observe connects billing again.
        source.billingManager.connectBilling()
    }
}
