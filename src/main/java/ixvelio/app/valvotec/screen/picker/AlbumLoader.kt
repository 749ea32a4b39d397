/*
 * Loads albums on the IO dispatcher, then replaces the view model's UI state with them.
 */
package ixvelio.app.valvotec.screen.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class AlbumLoader(private val viewModel: ImagePickerViewModel) {
    suspend fun run() {
        val albums = withContext(Dispatchers.IO) { viewModel.repository.loadAlbums() }
        // An empty album list leaves nothing selected (null).
        val selectedAlbum = albums.firstOrNull()

        viewModel.uiState.update {
            ImagePickerUiModel(albums, selectedAlbum)
        }
    }
}
