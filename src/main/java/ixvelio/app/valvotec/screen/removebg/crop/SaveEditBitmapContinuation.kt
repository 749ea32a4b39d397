/*
 * Saves a bitmap through scope.saveBitmap under the name "edit_bitmap".
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import app.catalog.saveBitmap

internal suspend fun CropViewModel.saveEditBitmap(bitmap: Bitmap) =
    scope.saveBitmap(bitmap, "edit_bitmap")
