/*
 * Renders a layer bitmap with its adjustment params and hands the result to a LayerImageView. run
 * normalizes the params. It builds a new bitmap only when some param differs from its default;
 * otherwise it shows the source bitmap as it is. applyAdjustments runs the effects from f_2.J over
 * the bitmap on the CPU (there is no GL renderer). It then draws the combined result with the
 * opacity alpha onto a fresh ARGB_8888 bitmap.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.f_2
import imaging.BitmapUtils
import logging.AppLogger
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerImageView
import utils.BooleanUtils
import effects.AdjustableEffect

class ApplyAdjustmentsCoroutine(
    private val bitmap: Bitmap,
    private val adjustments: List<AdjustmentParam>,
    private val layerView: LayerImageView,
    private val originalBitmap: Bitmap?
) {

    fun run() {
        val params = BooleanUtils.normalize(adjustments)
        // If every param still has its default value, or the list is empty, no work is done and
        // the original bitmap is shown.
        val imageBitmap = if (params.isNotEmpty() && params.any { it.value != it.defaultValue }) {
            applyAdjustments(params)
        } else bitmap
        // A null result, from a failed combine or an exception, leaves the view untouched and
        // recycles nothing.
        if (imageBitmap != null) {
            layerView.wrapperBitmap = imageBitmap
            layerView.requestLayout()
            val currentBitmap = layerView.currentBitmap
            // The old bitmap is freed only after the view holds the new one, and only when the
            // view is not still showing it.
            if (originalBitmap != null
                && originalBitmap != currentBitmap
                && !originalBitmap.isRecycled
            ) originalBitmap.recycle()
        }
    }

    private fun applyAdjustments(params: List<AdjustmentParam>): Bitmap? {
        val opacity = params.find { it.label == "opacity" }
        // Opacity is a 0 to 100 value mapped to a 0 to 255 alpha. For example, 50 gives 50 * 255 /
        // 100 = 127.
        val alpha = opacity?.let { (it.value * 255 / 100).toInt() } ?: 255

        val resultBitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.alpha = alpha }
        return try {
            val filter = f_2.J(params)
            var source: Bitmap = bitmap
            var isFiltered = false
            if (filter != null) {
                val filteredBitmap = AdjustableEffect.applyAll(filter, bitmap)
                // A null from combine makes the whole method return null, so run keeps the current
                // bitmap.
                source = BitmapUtils.combine(filteredBitmap, bitmap, null) ?: return null
                isFiltered = true
            }
            canvas.drawBitmap(source, 0f, 0f, paint)
            // Only the intermediate combined bitmap is recycled; the caller's source bitmap is
            // never freed here.
            if (isFiltered) source.recycle()

            resultBitmap
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }
    }
}
