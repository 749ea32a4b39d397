/*
 * Each PagingData emission for the album goes to the activity's onSelectionEvent until the
 * coroutine is cancelled.
 */
package ixvelio.app.valvotec.screen.picker

import app.model.ImageSection

internal class ImagePickerSelectionObserver(
    private val activity: ImagePickerActivity,
    private val album: ImageSection,
) {
    suspend fun run() {
        activity.viewModel.imagesPager(album.albumId).collect(activity::onSelectionEvent)
    }
}
