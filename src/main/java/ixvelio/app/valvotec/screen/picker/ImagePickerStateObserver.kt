/*
 * Applies each UI state to the activity, and collectLatest cancels an unfinished update when a
 * newer state arrives.
 */
package ixvelio.app.valvotec.screen.picker

import kotlinx.coroutines.flow.collectLatest

internal class ImagePickerStateObserver(
    private val activity: ImagePickerActivity,
) {
    suspend fun run() {
        activity.viewModel.uiState.collectLatest { model -> ImagePickerAlbumUpdater(model, activity).run() }
    }
}
