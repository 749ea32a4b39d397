/*
 * Refreshes plans through PlansRefreshLoader for the given billing manager.
 */
package app.catalog

import kotlinx.coroutines.coroutineScope

class RefreshTemplatesCoroutine(val owner: PremiumBillingManager) {
    suspend fun run() {
        coroutineScope { PlansRefreshLoader(owner).invoke() }
    }
}
