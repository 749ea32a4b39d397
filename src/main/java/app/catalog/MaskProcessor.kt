package app.catalog

import android.graphics.Bitmap

/** Saves the masks the background removal returns, as PNG files in the app's image folder. */
class MaskProcessor(val tempImageStore: TempImageStore) {

    /** Saves [bitmap] and gives its file path, or null when it cannot be written. */
    fun saveMask(bitmap: Bitmap): String? =
        tempImageStore.saveBitmapWithSuffix(bitmap, "mask", Bitmap.CompressFormat.PNG)?.path
}
