package app.premium

import androidx.lifecycle.c1_2
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

/**
 * This implements a suspend function type. The scope argument is not used.
 */
class PremiumPlanCollector(
    val viewModel : AIGenerateBackgroundView,
    val activity : PremiumPlanActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        c1_2.l(activity, CollectBlock(viewModel, activity))
    }
}
