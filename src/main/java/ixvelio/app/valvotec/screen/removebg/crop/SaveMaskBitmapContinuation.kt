/*
 * Saves a bitmap through scope.saveBitmap under the name "mask_bitmap".
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import app.catalog.saveBitmap

internal suspend fun CropViewModel.saveMaskBitmap(bitmap: Bitmap) =
    scope.saveBitmap(bitmap, "mask_bitmap")
