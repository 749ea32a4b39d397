/*
 * Collects the view model's products with PremiumPlanCollector(activity, 1), suspending until the
 * collecting coroutine is cancelled.
 */
package app.premium

import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

suspend fun collectPlanState(activity: PremiumPlanActivity) {
    val products = activity.viewModel.products
    products.collect(PremiumPlanCollector(activity, 1))
}
