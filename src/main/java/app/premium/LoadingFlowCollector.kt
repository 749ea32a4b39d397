/*
 * Mirrors the billing manager's loading flag into the view model: true emits ShowLoading, false
 * emits HideLoading, and collectLatest drops unfinished work when a newer flag arrives.
 */
package app.premium

import app.catalog.PremiumBillingManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Function to collect loading state asynchronously.
 */
suspend fun collectLoadingFlow(source: PremiumBillingManager, viewModel: PremiumPurchaseViewModel) {
    source.loadingFlow.collectLatest({
        if (it) {
            viewModel.loadingState.emit(LoadingState.ShowLoading)
        } else {
            viewModel.loadingState.emit(LoadingState.HideLoading)
        }
    })
}
