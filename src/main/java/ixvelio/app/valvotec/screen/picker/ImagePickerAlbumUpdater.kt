/*
 * Applies one UI state to the activity's controllers and album label, then restarts image loading
 * for the selected album.
 */
package ixvelio.app.valvotec.screen.picker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ImagePickerAlbumUpdater(
    private val model: ImagePickerUiModel,
    private val activity: ImagePickerActivity,
) {
    fun run() {
        // reflect current state of UI
        activity.albumPickerController.setAlbums(model.allAlbums)
        activity.imagePickerController.setAlbum(model.selectedAlbum)
        activity.binding!!.albumLabel.text = model.selectedAlbum?.albumName ?: ""

        // load the images of the selected album
        val album = model.selectedAlbum ?: return
        if (activity.job !== null && !activity.job!!.isCancelled) {
            // Cancelling the old job stops that album's pager collection, so only the new album
            // feeds the selection handler.
            activity.job?.cancel()
        }
        activity.job = activity.lifecycleScope.launch { ImagePickerLifecycleLauncher(activity, album).run() }
    }
}
