/*
 * Collects the view model's loadingState with PremiumPlanCollector(activity, 2); collecting a
 * StateFlow returns only on cancellation.
 */
package app.premium

import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

suspend fun collectHideLoading(activity: PremiumPlanActivity) {
    val loadingState = activity.viewModel.loadingState
    loadingState.collect(PremiumPlanCollector(activity, 2))
}
