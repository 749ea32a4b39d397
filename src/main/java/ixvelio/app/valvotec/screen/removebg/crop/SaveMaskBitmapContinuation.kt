package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap

/**
 * Saves under the fixed name "mask_bitmap", kept apart from "edit_bitmap".
 */
internal suspend fun CropViewModel.saveMaskBitmap(bitmap: Bitmap) =
    catalog.saveBitmap(bitmap, "mask_bitmap")
