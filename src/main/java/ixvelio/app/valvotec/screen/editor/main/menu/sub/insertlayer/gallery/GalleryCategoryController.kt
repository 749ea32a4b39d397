/*
 * Shows albums as selectable chips and, on a click, both highlights the album and publishes it as
 * the picker's selected album. albums and selectedItem use RebuildOnChangeProperty, so assigning
 * either one requests a new model build.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.data.SnapAlbum
import ixvelio.app.valvotec.screen.picker.ImagePickerUiModel

class GalleryCategoryController(private var listener: GalleryFragment) : EpoxyController() {
    var albums: List<SnapAlbum> by RebuildOnChangeProperty<List<SnapAlbum>>(this, 0)
    var selectedItem: SnapAlbum? by RebuildOnChangeProperty<SnapAlbum?>(this, 1)
    override fun buildModels() {
        albums.forEach { album ->
            GalleryCategoryItemViewModel()
                .id(album.albumId)
                .title(album.albumName)
                .itemSelected(selectedItem == album)
                .clickListener { _, _, _, _ ->
                    selectedItem = album
                    (listener as GalleryFragment).imagePickerViewModel().uiState.update {
                        // Keeps the current album list and replaces only the selection; listener
                        // must be a GalleryFragment or the cast above throws.
                        ImagePickerUiModel(it.allAlbums, album)
                    }
                }
                .addTo(this)
        }
    }
}
