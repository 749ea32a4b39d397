/*
 * Pairs an optional save-image result with a flag for the save popup.
 */
package app.editor.actions

import ixvelio.app.valvotec.data.SaveImageResult

data class SaveGalleryUiModel(
    val saveImageResult: SaveImageResult?,
    val shouldShowSaveImagePopup: Boolean
)
