/*
 * Collects the view model's UI state and applies each value through updateRatioState.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CropImageFragment.collectRatio() {
    viewModel.uiState.collectLatest { updateRatioState(it) }
}
