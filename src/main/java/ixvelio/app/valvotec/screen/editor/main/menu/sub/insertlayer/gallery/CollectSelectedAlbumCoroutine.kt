/*
 * Collects the selected album's image pages and submits each one to the grid controller; collect
 * suspends until the flow ends or the launching scope is cancelled.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.data.SnapAlbum

class CollectSelectedAlbumCoroutine(
    private val fragment: GalleryFragment,
    private val selectedAlbum: SnapAlbum
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.imagePickerViewModel().imagesPager(selectedAlbum.albumId)
            .collect { fragment.galleryImagePickerController.submitData(it) }
    }
}
