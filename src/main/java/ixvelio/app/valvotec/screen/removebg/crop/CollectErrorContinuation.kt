/*
 * Collects the view model's event flow and passes each event to handleError.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CropImageFragment.collectError() {
    viewModel.eventFlow.collectLatest(this::handleError)
}
