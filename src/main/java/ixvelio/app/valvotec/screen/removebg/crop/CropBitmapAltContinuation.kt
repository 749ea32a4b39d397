/*
 * Crops a mask bitmap to rect by delegating to the cropBitmap extension on the view model's scope.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.catalog.cropBitmap

internal suspend fun CropViewModel.cropMaskBitmap(bitmap: Bitmap, rect: Rect) =
    scope.cropBitmap(bitmap, rect)
