package app.premium

import app.catalog.PremiumBillingManager
import app.home.fragment.MappedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Function to collect subscription status asynchronously.
 */
suspend fun collectSubscriptionStatus(viewModel: PremiumPurchaseViewModel) {
    // Throws ClassCastException if billingManager is any other type.
    val billingManager = viewModel.billingManager as PremiumBillingManager
    val purchasesFlow = billingManager.purchasesFlow
    val purchaseCollection = MappedFlow(purchasesFlow, 1)

    val productDetailCollection = MappedFlow(billingManager.productDetailsFlow, 1)

    // combine waits for both flows to emit once. A newer pair then cancels a still-suspended
    // onSubscriptionStatus call.
    combine(purchaseCollection, productDetailCollection, StatusTransform()).collectLatest(viewModel::onSubscriptionStatus)
}
