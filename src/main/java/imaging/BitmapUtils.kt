package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/** Bitmap helpers of the adjustment renderer. */
object BitmapUtils {
    /**
     * [filtered] cut to the shape of [original]: a new bitmap with the filtered colours where the
     * original has alpha (a filter pass may lose transparency). [paint] draws the filtered bitmap;
     * null uses a plain one. Null when the sizes differ.
     */
    @JvmStatic
    fun combine(filtered: Bitmap, original: Bitmap, paint: Paint?): Bitmap? {
        if (filtered.width != original.width || filtered.height != original.height) return null
        val out = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawBitmap(filtered, 0f, 0f, paint)
        canvas.drawBitmap(original, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
        return out
    }
}
