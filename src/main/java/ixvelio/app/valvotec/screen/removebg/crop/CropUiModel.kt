/*
 * Holds the crop screen's immutable state: the ratio choices, the cropped bitmap and mask with
 * their saved paths, the applied rectangle and the progress.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import loading.LoadingState

data class CropUiModel(
    val ratios: List<CropRatio>,
    val croppedBitmap: Bitmap?,
    val croppedMaskBitmap: Bitmap?,
    val cropRect: Rect?,
    val croppedBitmapPath: String?,
    val croppedMaskBitmapPath: String?,
    val progressLoading: LoadingState?,
) {
    /**
     * The mask picks each field from m or from the argument; ratios also falls back to m when it
     * is null, since the field cannot be null. With mask 65 (bits 1 and 64), ratios and progress
     * are kept and the other five fields are taken from the arguments.
     */
    companion object {
        /** The shrunk build's copy with a default mask, called from Java: bit i set keeps field i. */
        @JvmStatic
        fun copy(m: CropUiModel, ratios: List<CropRatio>?, croppedBitmap: Bitmap?, croppedMaskBitmap: Bitmap?,
                 cropRect: Rect?, croppedBitmapPath: String?, croppedMaskBitmapPath: String?,
                 progressLoading: LoadingState?, mask: Int) = CropUiModel(
            if (mask and 1 != 0 || ratios == null) m.ratios else ratios,
            if (mask and 2 != 0) m.croppedBitmap else croppedBitmap,
            if (mask and 4 != 0) m.croppedMaskBitmap else croppedMaskBitmap,
            if (mask and 8 != 0) m.cropRect else cropRect,
            if (mask and 16 != 0) m.croppedBitmapPath else croppedBitmapPath,
            if (mask and 32 != 0) m.croppedMaskBitmapPath else croppedMaskBitmapPath,
            if (mask and 64 != 0) m.progressLoading else progressLoading,
        )
    }
}
