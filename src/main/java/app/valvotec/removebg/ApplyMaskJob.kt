/*
 * Restores an editing session for the editor. It records the input URI on the view model and then
 * either loads the stored image and mask from their file paths straight into uiState, or starts a
 * new background removal.
 */
package app.valvotec.removebg

import android.net.Uri
import kotlinx.coroutines.flow.update

// Falls back to removing the background when no mask is given or a bitmap cannot be loaded.
suspend fun applyMaskJob(
    viewModel: EditorViewModel,
    inputUri: Uri?,
    originalMaskUri: Uri?,
    rmbgUri: Uri?
) {
    if (inputUri == null) return
    // This has to be set before any call to removeBackground, because that method reads inputUri
    // to load and upload the image.
    viewModel.inputUri = inputUri
    if (originalMaskUri == null) {
        viewModel.removeBackground()
    } else {
        val editingBitmap = app.catalog.TempImageStore.loadBitmapFromFile(inputUri.path.orEmpty())
        val editingMaskBitmap = app.catalog.TempImageStore.loadBitmapFromFile(originalMaskUri.path.orEmpty())
        if (editingBitmap != null && editingMaskBitmap != null) {
            // The original and editing paths are set from the same URIs, so they start out equal.
            // Clearing progressLoading hides any loading indicator.
            viewModel.uiState.update {
                it.copy(
                    originalBitmapFilePath = viewModel.inputUri?.path,
                    originalMaskBitmapFilePath = originalMaskUri.path,
                    editingBitmap = editingBitmap,
                    editingMaskBitmap = editingMaskBitmap,
                    editingBitmapPath = viewModel.inputUri?.path,
                    editingMaskBitmapPath = originalMaskUri.path,
                    progressLoading = null,
                    rmbgUri = rmbgUri
                )
            }
        } else {
            viewModel.removeBackground()
        }
    }
}
