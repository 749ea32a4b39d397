/*
 * Turns the view model's purchase-event channel into a flow and feeds each purchase list to a
 * PremiumPlanCollector of type 0, suspending until the channel closes or collection is cancelled.
 */
package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

class PremiumPlanFlowLambda(
    private val activity: PremiumPlanActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = activity.viewModel.purchaseEvents
        val events = flow.receiveAsFlow()
        events.collect(
            PremiumPlanCollector(
            activity,
            0
        )
        )
        return Unit
    }
}
