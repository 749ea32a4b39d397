package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Same catalog crop as the edit image, applied to the mask.
 */
internal suspend fun CropViewModel.cropMaskBitmap(bitmap: Bitmap, rect: Rect) =
    catalog.cropBitmap(bitmap, rect)
