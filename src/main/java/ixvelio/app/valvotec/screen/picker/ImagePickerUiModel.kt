package ixvelio.app.valvotec.screen.picker

import app.model.ImageSection

/**
 * Bundle data into one object for UI state emitting
 * */
internal data class ImagePickerUiModel(
    val allAlbums: List<ImageSection>,
    val selectedAlbum: ImageSection?,
)
