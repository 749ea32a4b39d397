/*
 * Suspend function object that, when launched, runs CollectBlock each time the activity reaches
 * STARTED and cancels it once the activity falls below.
 */
package app.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

class PremiumPlanCollector2(
    val viewModel : PremiumPurchaseViewModel,
    val activity : PremiumPlanActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, CollectBlock(viewModel, activity))
    }
}
