package ixvelio.app.valvotec.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust

/**
 * Draws one bitmap placed by a [LayerTransformInfo] inside a view that covers the whole canvas:
 * the bitmap is [LayerTransformInfo.imageWidth] / aspectWidth of the canvas wide (height by the
 * bitmap's own ratio), centred at (centerX, centerY), rotated, and scaled/flipped by scaleX/Y.
 */
open class LayerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var bitmap: Bitmap? = null
        private set

    private var info: LayerTransformInfo = LayerTransformInfo()

    open val transformInfo: LayerTransformInfo
        get() = info

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setImageBitmap(value: Bitmap?) {
        bitmap = value
        invalidate()
    }

    open fun setTransform(info: LayerTransformInfo) {
        this.info = info
        invalidate()
    }

    /** Applies the adjustments (values -100..100, 0 = unchanged) as one colour matrix. */
    fun setFilter(adjusts: List<LayerAdjust>) {
        paint.colorFilter = if (adjusts.isEmpty()) null else ColorMatrixColorFilter(colorMatrix(adjusts))
        invalidate()
    }

    /** The matrix that maps the bitmap onto a canvas [canvasWidth] x [canvasHeight]; null without a bitmap. */
    fun layerMatrix(canvasWidth: Int, canvasHeight: Int): Matrix? {
        val bm = bitmap ?: return null
        val info = transformInfo
        if (bm.width == 0 || canvasWidth == 0 || info.aspectWidth <= 0 || info.imageWidth <= 0) return null
        val targetWidth = info.imageWidth.toFloat() / info.aspectWidth * canvasWidth
        val fit = targetWidth / bm.width
        return Matrix().apply {
            postTranslate(-bm.width / 2f, -bm.height / 2f)
            postScale(fit * info.scaleX, fit * info.scaleY)
            postRotate(info.rotation)
            postTranslate(info.centerX * canvasWidth, info.centerY * canvasHeight)
        }
    }

    /** True when ([x], [y]) in this view falls on a non-transparent pixel of the bitmap. */
    fun hitTest(x: Float, y: Float): Boolean {
        val bm = bitmap ?: return false
        val matrix = layerMatrix(width, height) ?: return false
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        val px = point[0].toInt()
        val py = point[1].toInt()
        if (px !in 0 until bm.width || py !in 0 until bm.height) return false
        return bm.getPixel(px, py) ushr 24 != 0
    }

    /** Draws the layer onto a canvas of [canvasWidth] x [canvasHeight]. */
    fun drawLayer(canvas: Canvas, canvasWidth: Int, canvasHeight: Int) {
        val bm = bitmap ?: return
        if (bm.isRecycled) return
        val matrix = layerMatrix(canvasWidth, canvasHeight) ?: return
        canvas.drawBitmap(bm, matrix, paint)
    }

    /** This layer alone, as a bitmap of the view's size (or of [width] x [height] when given). */
    open fun renderBitmap(value: Boolean, width: Int = this.width, height: Int = this.height): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawLayer(Canvas(out), width, height)
        return out
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLayer(canvas, width, height)
    }

    companion object {
        /**
         * brightness, contrast, saturation, warmth/tint, highlights/shadows (as brightness of
         * light/dark): -100..100 with 0 = unchanged; opacity 0..100 with 100 = opaque; unknown ids
         * (sharpen, vignette) are ignored.
         */
        @JvmStatic
        fun colorMatrix(adjusts: List<LayerAdjust>): ColorMatrix {
            val result = ColorMatrix()
            for (adjust in adjusts) {
                val v = adjust.value.coerceIn(-100f, 100f) / 100f
                val m = ColorMatrix()
                when (adjust.id.lowercase()) {
                    "brightness", "exposure" -> m.set(offset(v * 100f, v * 100f, v * 100f))
                    "highlights", "highlight" -> m.set(offset(v * 50f, v * 50f, v * 50f))
                    "shadows", "shadow" -> m.set(offset(v * 30f, v * 30f, v * 30f))
                    "contrast" -> {
                        val c = 1f + v
                        val t = 128f * (1f - c)
                        m.set(floatArrayOf(c, 0f, 0f, 0f, t, 0f, c, 0f, 0f, t, 0f, 0f, c, 0f, t, 0f, 0f, 0f, 1f, 0f))
                    }
                    "saturation" -> m.setSaturation(1f + v)
                    "warmth", "temperature" -> m.set(offset(v * 30f, 0f, -v * 30f))
                    "tint" -> m.set(offset(0f, v * 30f, 0f))
                    "opacity" -> m.setScale(1f, 1f, 1f, adjust.value.coerceIn(0f, 100f) / 100f)
                    else -> continue
                }
                result.postConcat(m)
            }
            return result
        }

        private fun offset(r: Float, g: Float, b: Float) =
            floatArrayOf(1f, 0f, 0f, 0f, r, 0f, 1f, 0f, 0f, g, 0f, 0f, 1f, 0f, b, 0f, 0f, 0f, 1f, 0f)
    }
}
