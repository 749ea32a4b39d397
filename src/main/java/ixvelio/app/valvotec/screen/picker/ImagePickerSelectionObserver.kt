package ixvelio.app.valvotec.screen.picker

import gallery.ImageSection

internal class ImagePickerSelectionObserver(
    private val activity: ImagePickerActivity,
    private val album: ImageSection,
) {
    suspend fun run() {
        // Each paging emission for the album's path is passed to onSelectionEvent.
        activity.viewModel.imagesPager(album.path).collect(activity::onSelectionEvent)
    }
}
