package ixvelio.app.valvotec.screen.removebg.crop

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CropImageFragment.observeCropState() {
    // collectLatest cancels an unfinished load when a newer URI arrives.
    viewModel.uriFlow.collectLatest { setImageUri(it) }
}
