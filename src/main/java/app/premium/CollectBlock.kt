package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

/**
 * The screen's collectors, run while the screen is started: plans, loading state, purchases, and
 * the backdrop auto-slider.
 */
class CollectBlock(
    val viewModel: PremiumPurchaseViewModel,
    val activity: PremiumPlanActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { collectPlanState(activity) }
        scope.launch { collectHideLoading(activity) }
        scope.launch(block = PremiumPlanFlowLambda(activity))
        val backdrops = activity.binding.pager.adapter as? BackdropSliderAdapter
        if (backdrops != null) scope.launch { autoScrollBanner(backdrops, activity) }
    }
}
