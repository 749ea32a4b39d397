/*
 * Suspends until the view model's service returns its background styles.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

private suspend fun awaitService(viewModel: ImageProcessingViewModel) = 
    (viewModel.apiService as auth.token.SubscriptionRepository).fetchBackgroundStyles()
