/*
 * Applies a CropUiModel to the crop screen. It refreshes the ratio list and shows or hides loading
 * once the view lifecycle has started. When both cropped bitmaps exist, it hands them to the
 * editor view model and navigates back.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

internal fun CropImageFragment.updateRatioState(state: CropUiModel) {
    ratioController.setRatios(state.ratios)
    val progressLoading = state.progressLoading
    if (progressLoading != null) {
        // A progress of 0 is passed on as no progress value
        val progress = progressLoading.text.takeUnless { it == 0 }
        // launchWhenStarted holds the loading change until the view lifecycle is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            showLoading(progress)
        }
    } else {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            hideLoading()
        }
    }
    // Proceeds only when both the cropped bitmap and its mask are present. A missing path is
    // passed on as an empty string.
    state.croppedBitmap?.let { bitmap ->
        state.croppedMaskBitmap?.let { maskBitmap ->
            editorViewModel.updateEditingBitmaps(
                editingBitmap = bitmap,
                editingBitmapPath = state.croppedBitmapPath.orEmpty(),
                editingMaskBitmap = maskBitmap,
                editingMaskBitmapPath = state.croppedMaskBitmapPath.orEmpty(),
                cropRect = state.cropRect,
                shouldHandleCrop = true,
            )
            findNavController().navigateUp()
        }
    }
}
