/*
 * Paints the canvas background from an EditorMenuBackgroundItem: a fill colour, then optionally an
 * image that Coil loads asynchronously. setData parses the colour, stores the transform, cancels
 * any earlier load and starts a new one whose result goes to setImageBitmap. drawBackground is the
 * single drawing path, used by onDraw, drawAsync and renderBitmap, so the screen and exported
 * bitmaps match. The image is drawn as a placed layer when layerMatrix yields a matrix, and is
 * centre-cropped over the canvas otherwise.
 */
package ixvelio.app.valvotec.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.layer.LayerView
import coil.imageLoader
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import coil.request.Disposable
import coil.request.ImageRequest
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import kotlin.math.max

/**
 * The canvas background: a colour, an image, or both (image over colour). An image without a
 * usable transform covers the canvas (centre crop); with one it is placed like any layer.
 */
class LayerBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LayerImageView(context, attrs), LayerView {

    var backgroundItem: EditorMenuBackgroundItem? = null
        private set

    private var color: Int = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var loadRequest: Disposable? = null

    fun setData(item: EditorMenuBackgroundItem) {
        backgroundItem = item
        // A null colour and a string that Color.parseColor rejects both fall back to white; for
        // example "#FF0000" gives red and "abc" gives white.
        color = item.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.WHITE
        setTransform(item.transformInfo)
        val uri = item.uri
        // Disposing the previous request stops a slower earlier load from later overwriting the
        // image of this item.
        loadRequest?.dispose()
        loadRequest = null
        if (uri == null) {
            setImageBitmap(null)
        } else {
            // Hardware bitmaps cannot be drawn onto a bitmap-backed Canvas, as renderBitmap does.
            // A result that is not a BitmapDrawable leaves the bitmap null.
            val request = ImageRequest.Builder(context)
                .data(uri)
                .allowHardware(false)
                .target { drawable ->
                    setImageBitmap((drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap)
                }
                .build()
            // enqueue returns at once, so until the target runs only the colour is drawn.
            loadRequest = context.imageLoader.enqueue(request)
        }
        invalidate()
    }

    /** Draws the background onto a canvas of [w] x [h]. */
    fun drawBackground(canvas: Canvas, w: Int, h: Int) {
        // The colour goes down first, so it shows through transparent parts of the image.
        canvas.drawColor(color)
        val bm = bitmap ?: return
        // layerMatrix is null when aspectWidth or imageWidth is not positive or a width is zero,
        // so such a transform falls back to the cover fit.
        if (layerMatrix(w, h) != null) {
            drawLayer(canvas, w, h)
        } else if (bm.width > 0 && bm.height > 0) {
            // The larger ratio makes the image cover the canvas. For a 1080x1920 canvas and a
            // 1000x1000 image, scale is max(1.08, 1.92) = 1.92, giving 1920x1920, shifted x by
            // -420 so the sides are cut equally.
            val scale = max(w.toFloat() / bm.width, h.toFloat() / bm.height)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate((w - bm.width * scale) / 2f, (h - bm.height * scale) / 2f)
            }
            canvas.drawBitmap(bm, matrix, paint)
        }
    }

    override fun renderBitmap(value: Boolean, width: Int, height: Int): Bitmap? {
        // Bitmap.createBitmap throws on a non-positive size, so an unlaid-out size yields null.
        if (width <= 0 || height <= 0) return null
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawBackground(Canvas(out), width, height)
        return out
    }

    override val transformInfo: LayerTransformInfo
        get() = super.transformInfo

    override val view: View
        get() = this

    override fun setTransform(info: LayerTransformInfo) = super.setTransform(info)

    /**
     * Uses the view's current size, so before layout this returns null.
     */
    override fun exportBitmap(value: Boolean): Bitmap? = renderBitmap(value, width, height)

    override suspend fun drawAsync(canvas: Canvas) = drawBackground(canvas, canvas.width, canvas.height)

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas, width, height)
    }
}
