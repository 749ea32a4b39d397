package ixvelio.app.valvotec.screen.picker

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import base.BaseViewModel
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.AlbumRepository
import app.catalog.MediaSource
import app.model.ImageItem

/**
 * [ImagePickerActivity] view model
 *
 * @property repository for albums
 * @property dataSource image data source
 */
internal class ImagePickerViewModel(
    val repository: AlbumRepository,
    val dataSource: MediaSource,
) : BaseViewModel() {
    var file: File? = null

    /**
     * Current albums state
     * */
    val uiState = MutableStateFlow(ImagePickerUiModel(emptyList(), null))

    /**
     * @return a paging flow of the images at [path], cached in the view model scope
     * */
    fun imagesPager(path: String?): Flow<PagingData<ImageItem>> =
        repository.run {
            // Each call builds a new Pager; cachedIn shares loaded pages between collectors for
            // the life of viewModelScope.
            Pager(
                config = PagingConfig(
                    pageSize = 50, enablePlaceholders = true,
                    prefetchDistance = 50, maxSize = Int.MAX_VALUE,
                    jumpThreshold = Int.MIN_VALUE,
                ),
            ) { ImagePageSource(repository, path) }.flow
                .cachedIn(viewModelScope)
        }

    /**
     * Load albums and select the first one in [ImagePickerUiModel]
     * */
    fun loadAlbums() {
        // The whole UI state is replaced, so the selection resets to the first album.
        viewModelScope.launch { AlbumLoader(this@ImagePickerViewModel).run() }
    }
}
