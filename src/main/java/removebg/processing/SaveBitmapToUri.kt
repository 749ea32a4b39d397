/*
 * Crops a bitmap to the rectangle that f_2.L returns for the box list, or to the whole bitmap when
 * that is null, and saves the crop as PNG through the view model's image store. The crop is drawn
 * anti-aliased onto a new ARGB_8888 bitmap. If creating or drawing the bitmap throws, for example
 * for an empty rectangle, the method returns null without saving.
 */
package removebg.processing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import com.bumptech.glide.f_2
import removebg.RemoveBackgroundViewModel

class SaveBitmapToUri(
    private val bitmap: Bitmap,
    private val boxes: List<Int>?,
    private val activity: RemoveBackgroundViewModel
) {

    suspend operator fun invoke(): Uri? {
        val cropRect = f_2.L(boxes) ?: Rect(0, 0, bitmap.width, bitmap.height)
        val dstRect = Rect(0, 0, cropRect.width(), cropRect.height())

        val croppedBitmap = try {
            Bitmap.createBitmap(
                cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888
            ).also { croppedBitmap ->
                val canvas = Canvas(croppedBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                canvas.drawBitmap(bitmap, cropRect, dstRect, paint)

            }
        } catch (e: Exception) {
            null
        }

        return croppedBitmap?.let {
            activity.imageStore.saveBitmapWithDefaults(
                it, Bitmap.CompressFormat.PNG
            )
        }
    }
}
