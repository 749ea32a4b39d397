package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import progress.LoadingProgress

/**
 * progressLoading is non-null only while CropBitmapProcessor is cropping.
 */
data class CropUiModel(
    val ratios: List<FixedRatio>,
    val croppedBitmap: Bitmap?,
    val croppedMaskBitmap: Bitmap?,
    val cropRect: Rect?,
    val croppedBitmapPath: String?,
    val croppedMaskBitmapPath: String?,
    val progressLoading: LoadingProgress?,
)
