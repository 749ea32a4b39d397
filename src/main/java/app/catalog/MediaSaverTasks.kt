package app.catalog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The bitmap jobs of MediaSaver, each run off the main thread on the background dispatcher.

@Suppress("UNCHECKED_CAST")
private suspend fun <T> runTask(task: Any): T =
    withContext(Dispatchers.Default, task as suspend CoroutineScope.() -> T)

/** Saves [bitmap] as PNG ([name] is the file suffix) and gives its path, or null. */
suspend fun MediaSaver.saveBitmap(bitmap: Bitmap, name: String = ""): String? =
    runTask(SaveBitmapTask(this, bitmap, name, null))

/**
 * Gives [bitmap] clipped by the alpha of [mask]; the mask is scaled to the bitmap first, since the
 * brush editor draws it at the size shown on screen. Null when it fails.
 */
suspend fun MediaSaver.applyMask(bitmap: Bitmap, mask: Bitmap): Bitmap? {
    val scaled = if (mask.width == bitmap.width && mask.height == bitmap.height) mask
    else Bitmap.createScaledBitmap(mask, bitmap.width, bitmap.height, true)
    return runTask(MaskBitmapTask(bitmap, scaled, null))
}

/** Gives the part of [bitmap] inside [rect], or null when the rect reaches past the bitmap. */
suspend fun MediaSaver.cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap? =
    runTask(CropBitmapTask(bitmap, rect, null))

/**
 * Gives a copy of the full-size [mask] with [croppedMask] (the mask of the cropped part) drawn
 * into [rect], so edits made after a crop go back into the whole mask. Null when it fails.
 */
suspend fun MediaSaver.applyCrop(mask: Bitmap, croppedMask: Bitmap, rect: Rect): Bitmap? =
    withContext(Dispatchers.Default) {
        try {
            val result = mask.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            canvas.clipRect(rect)
            canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(croppedMask, null, rect, null)
            result
        } catch (e: Exception) {
            null
        }
    }
