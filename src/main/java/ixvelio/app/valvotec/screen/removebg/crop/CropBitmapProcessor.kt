/*
 * Loads the original and mask bitmaps at the same time, clamps the crop rectangle in place to the
 * original's bounds, crops both in parallel, saves both and publishes the bitmaps and their paths
 * to the view model's uiState. A missing bitmap or rectangle, or a failed crop, instead sets
 * pendingResult to CropBitmap(cropRect). Progress is shown only after both loads succeed and is
 * cleared at the end.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import loading.LoadingState
import kotlin.math.max
import kotlin.math.min

class CropBitmapProcessor(
    private val cropRect: Rect?,
    private val viewModel: CropViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p: CoroutineScope) {
        val _croppedBitmapPath = p.async(block = CroppedBitmapPathLoader(viewModel))
        val _croppedMaskBitmapPath = p.async(block = CroppedMaskPathLoader(viewModel))

        val currentOriginalBitmap = _croppedBitmapPath.await()
        val currentMaskBitmap = _croppedMaskBitmapPath.await()

        // This returns before progress is set, so there is nothing to clear on this path.
        if (currentOriginalBitmap == null || currentMaskBitmap == null || cropRect == null) {
            viewModel.pendingResult.value = CropBitmap(cropRect)
            return
        }

        viewModel.uiState.update { state ->
            state.copy(
                progressLoading = LoadingState(0),
            )
        }

        // The mask is clamped by the original's size too; a 1000x800 original turns (-10, 5, 1200,
        // 900) into (0, 5, 1000, 800).
        cropRect.set(
            max(cropRect.left, 0),
            max(cropRect.top, 0),
            min(currentOriginalBitmap.width, cropRect.right),
            min(currentOriginalBitmap.height, cropRect.bottom)
        )

        val _newOriginalBitmap = p.async(
            block = { viewModel.cropBitmap(currentOriginalBitmap, cropRect) }
        )
        val _newMaskBitmap = p.async(
            block = { viewModel.cropMaskBitmap(currentMaskBitmap, cropRect) }
        )

        val newCroppedBitmap = _newOriginalBitmap.await()
        val newCroppedMaskBitmap = _newMaskBitmap.await()

        if (newCroppedBitmap == null || newCroppedMaskBitmap == null) {
            viewModel.pendingResult.value = CropBitmap(cropRect)
        } else {
            // Both saves run concurrently, and their awaits happen inside the update, so the
            // bitmaps and paths are published together.
            val _saveCroppedBitmapPath = p.async(
                block = { viewModel.saveEditBitmap(newCroppedBitmap) }
            )
            val _saveCroppedMaskBitmapPath = p.async(
                block = { viewModel.saveMaskBitmap(newCroppedMaskBitmap) }
            )

            viewModel.uiState.update { state ->
                state.copy(
                    croppedBitmap = newCroppedBitmap,
                    croppedBitmapPath = _saveCroppedBitmapPath.await(),
                    croppedMaskBitmap = newCroppedMaskBitmap,
                    croppedMaskBitmapPath = _saveCroppedMaskBitmapPath.await(),
                    cropRect = cropRect,
                )
            }
        }
        // sameAs compares size, config and pixels, so a source that matches its crop is kept
        // rather than recycled.
        if (!currentOriginalBitmap.sameAs(newCroppedBitmap)) {
            currentOriginalBitmap.recycle()
        }
        if (!currentMaskBitmap.sameAs(newCroppedMaskBitmap)) {
            currentMaskBitmap.recycle()
        }

        // This runs after both a successful and a failed crop.
        viewModel.uiState.update { state ->
            state.copy(
                progressLoading = null,
            )
        }
    }
}
