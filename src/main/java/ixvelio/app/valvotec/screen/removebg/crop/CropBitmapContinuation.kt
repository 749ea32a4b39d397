/*
 * Crops a bitmap to cropRect through the same scope.cropBitmap helper that the mask crop uses.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.catalog.cropBitmap

internal suspend fun CropViewModel.cropBitmap(bitmap: Bitmap, cropRect: Rect) =
    scope.cropBitmap(bitmap, cropRect)
