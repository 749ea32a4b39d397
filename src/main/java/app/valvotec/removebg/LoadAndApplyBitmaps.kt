/*
 * Reloads the image and its mask from file paths concurrently in the caller's scope. Both results
 * are handed to updateEditingBitmaps, which recycles the bitmaps they replace.
 */
package app.valvotec.removebg

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Loads both bitmaps in parallel and applies them only when both succeeded.
suspend fun CoroutineScope.loadAndApplyBitmaps(
    viewModel: EditorViewModel,
    originalBitmapFilePath: String,
    originalMaskBitmapFilePath: String,
    cropRect: Rect?,
    shouldReset: Boolean
) {
    val editingBitmap =
        async { app.catalog.TempImageStore.loadBitmapFromFile(originalBitmapFilePath) }
    val editingMaskBitmap =
        async { app.catalog.TempImageStore.loadBitmapFromFile(originalMaskBitmapFilePath) }
    // Both loads are awaited before the check. If either load returns null, uiState is left
    // unchanged.
    val editingBitmapAwait = editingBitmap.await()
    val editingMaskBitmapAwait = editingMaskBitmap.await()
    if (editingBitmapAwait != null && editingMaskBitmapAwait != null) {
        // shouldHandleCrop is not passed, so every applied reload sets it back to false.
        viewModel.updateEditingBitmaps(
            editingBitmap = editingBitmapAwait,
            editingBitmapPath = originalBitmapFilePath,
            editingMaskBitmap = editingMaskBitmapAwait,
            editingMaskBitmapPath = originalMaskBitmapFilePath,
            cropRect,
            shouldReset = shouldReset
        )
    }
}
