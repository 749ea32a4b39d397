package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap

/**
 * Saves under the fixed name "edit_bitmap", distinct from the mask's name.
 */
internal suspend fun CropViewModel.saveEditBitmap(bitmap: Bitmap) =
    catalog.saveBitmap(bitmap, "edit_bitmap")
