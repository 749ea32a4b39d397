/*
 * Waits until the billing manager has both non-null purchases and non-null product details, then
 * passes each latest pair through StatusTransform to the view model's onSubscriptionStatus.
 */
package app.premium

import app.catalog.PremiumBillingManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Function to collect subscription status asynchronously.
 */
suspend fun collectSubscriptionStatus(viewModel: PremiumPurchaseViewModel) {
    // The cast throws if the view model holds another billing manager type.
    val billingManager = viewModel.billingManager as PremiumBillingManager
    val purchasesFlow = billingManager.purchasesFlow
    val purchaseCollection = purchasesFlow.filterNotNull()

    val productDetailCollection = billingManager.productDetailsFlow.filterNotNull()

    combine(purchaseCollection, productDetailCollection, StatusTransform()).collectLatest(viewModel::onSubscriptionStatus)
}
