/*
 * Collects the view model's URI flow, drops null values, and loads each URI into the crop view
 * through setImageUri.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun CropImageFragment.observeCropState() {
    viewModel.uriFlow.filterNotNull().collectLatest { setImageUri(it) }
}
