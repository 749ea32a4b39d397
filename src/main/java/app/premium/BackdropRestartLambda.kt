/*
 * After the given delay, launches subscription-status collection in the view model's own scope
 * without waiting for it, then immediately calls refreshState on that view model.
 */
package app.premium

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackdropRestartLambda(
    private val delayMillis: Long,
    private val host: PremiumPurchaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        host.viewModelScope.launch { collectSubscriptionStatus(host) }
        host.refreshState()
        return Unit
    }
}
