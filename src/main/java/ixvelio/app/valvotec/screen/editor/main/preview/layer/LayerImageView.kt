package ixvelio.app.valvotec.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.bitmap.ApplyAdjustmentsCoroutine
import app.editor.layer.GestureTransform
import com.facebook.appevents.h_2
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

    /** The bitmap shown: [bitmap] with the layer's adjustments (set by ApplyAdjustmentsCoroutine). */
    var wrapperBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The source bitmap, which the adjusted copy never replaces. */
    val currentBitmap: Bitmap?
        get() = bitmap

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** The adjustments last set, kept for a new bitmap. */
    private var adjusts: List<LayerAdjust> = emptyList()

    fun setImageBitmap(value: Bitmap?) {
        bitmap = value
        wrapperBitmap = null
        if (adjusts.isNotEmpty()) setFilter(adjusts)
    }

    open fun setTransform(info: LayerTransformInfo) {
        this.info = info
        invalidate()
    }

    /** The running two-finger gesture on this layer, if any. */
    var gestureTransform: GestureTransform? = null
        private set

    fun setGestureTransform(transform: GestureTransform) {
        gestureTransform = transform
    }

    /** Opacity 0..1 of the drawn bitmap. */
    fun setLayerAlpha(value: Float) {
        paint.alpha = (value.coerceIn(0f, 1f) * 255).toInt()
        invalidate()
    }

    fun setLayerRotation(value: Float) = setTransform(transformInfo.copy(rotation = value))

    /** Horizontal skew of the drawn bitmap (tan of the angle). */
    private var skew = 0f

    fun setSkew(value: Float) {
        skew = value
        invalidate()
    }

    /** Size factor; the signs of scaleX/scaleY (the flips) are kept. */
    fun setScale(value: Float) = setTransform(
        transformInfo.copy(
            scaleX = if (transformInfo.scaleX < 0) -value else value,
            scaleY = if (transformInfo.scaleY < 0) -value else value
        )
    )

    /** Horizontal centre, as a fraction of the canvas width. */
    fun setTranslation(value: Float) = setTransform(transformInfo.copy(centerX = value))

    /** Shows the bitmap with [adjusts] (by id; the adjust menu's params, e.g. brightness -100..100) applied. */
    fun setFilter(adjusts: List<LayerAdjust>) {
        this.adjusts = adjusts
        val source = bitmap ?: return
        val params = h_2.c().onEach { param -> adjusts.firstOrNull { it.id == param.label }?.let { param.value = it.value } }
        ApplyAdjustmentsCoroutine(source, params, this, wrapperBitmap).run()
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
            if (skew != 0f) postSkew(skew, 0f)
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
        canvas.drawBitmap(wrapperBitmap?.takeUnless { it.isRecycled } ?: bm, matrix, paint)
    }

    /** Draws the layer onto [canvas] at the canvas's size. */
    open suspend fun drawAsync(canvas: Canvas) = drawLayer(canvas, canvas.width, canvas.height)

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
}
