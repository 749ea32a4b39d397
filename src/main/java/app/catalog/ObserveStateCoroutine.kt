/*
 * Connects billing and, only on success, launches purchase and plan refreshes in the owner's
 * scope; errors while connecting or launching are logged, not rethrown.
 */
package app.catalog

import kotlinx.coroutines.launch
import logging.AppLogger

class ObserveStateCoroutine(val owner: PremiumBillingManager) {
    suspend fun run() {
        try {
            if (!owner.connectBilling()) return
            owner.scope.launch { RefreshPurchasesContinuation(owner).invoke() }
            owner.scope.launch { RefreshTemplatesCoroutine(owner).run() }
        } catch (e: Throwable) {
            AppLogger.logger.logError(e)
        }
    }
}
