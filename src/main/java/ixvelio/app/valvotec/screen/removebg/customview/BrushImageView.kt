/*
 * Shows an image cut out by an alpha mask that the user edits with a brush. Points arrive through
 * addPoint in view coordinates, are shifted into image coordinates by imageBounds and appended to
 * the last BrushStroke on the strokes stack. Each onDraw rebuilds the mask on maskCanvas from the
 * initial maskBitmap plus every stroke, then composites cutoutBitmap over the drawn image with
 * DST_IN. The owning view must set cutoutBitmap, maskCanvas, maskRect and imageBounds before
 * strokes show, and reset currentStroke and touchPoint after each gesture.
 */
package ixvelio.app.valvotec.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.removebg.editor.BrushAction as BrushStroke
import app.removebg.editor.BrushMode as TitleClickListener
import app.removebg.editor.Circle as EditorState
import app.removebg.editor.Line as LineSegment
import java.util.Stack
import ixvelio.app.valvotec.R
import kotlin.math.pow
import kotlin.math.sqrt

class BrushImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    companion object {
        /**
         * Euclidean distance in view pixels: a move farther than this from the previous point is
         * stored as a line segment, a shorter one as a dot.
         */
        const val MIN_DISTANCE_TO_TRIGGER_ERASE = 10f
    }

    /**
     * Called after every added point with the live undo and redo stacks themselves.
     */
    var onBrushChange: ((Stack<BrushStroke>, Stack<BrushStroke>) -> Unit)? = null

    val circleStrokeWidth =
        context.resources.getDimensionPixelSize(R.dimen.magnifier_circle_stroke_width).toFloat()

    init {
        // A hardware layer gives the view its own offscreen buffer, so the DST_IN composite in
        // onDraw masks only this view's pixels and not whatever lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Initial mask, drawn before the user strokes.
     */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stroke that new points extend; it stays set for the whole gesture and must be set back to
     * null by the caller so the next gesture opens a new stroke.
     */
    var currentStroke: BrushStroke? = null

    /**
     * Backing bitmap of maskCanvas; after each onDraw it holds the finished mask at image size,
     * and it is the layer composited over the image.
     */
    var cutoutBitmap: Bitmap? = null
    var maskCanvas: Canvas? = null
    val maskPaint = Paint().apply {
        isAntiAlias = true
    }

    val cutoutPaint = Paint().apply {
        // DST_IN keeps the image drawn by super.onDraw only where the mask has alpha, so erased
        // areas become transparent.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        isAntiAlias = true
    }
    val erasePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        // CLEAR zeroes mask pixels under the stroke whatever the colour, which is how erasing
        // removes opacity.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    val eraseDotPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Opaque white writes full alpha back into the mask, so the image beneath shows again.
     */
    val restoreDotPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
    }
    val restorePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    val brushOutlinePaint: Paint =
        Paint().apply {
            color = Color.WHITE
            strokeWidth = circleStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    val brushCursorPaint =
        Paint().apply {
            color = Color.parseColor("#66FFFFFF")
            strokeWidth = circleStrokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
        }

    /**
     * Used as a radius: the cursor circle has this radius and stroke widths are twice it.
     */
    var brushSize: Float = 35f
    var zoomScale = 1f
    var imageBounds = RectF()
    var drawableBounds = RectF()
    var brushMode: TitleClickListener = TitleClickListener.ERASE

    /**
     * Last touch in view coordinates; (0,0) means no touch in progress, which hides the cursor and
     * makes the next point a dot.
     */
    val touchPoint: PointF = PointF(0f, 0f)

    var strokes: Stack<BrushStroke> = Stack()
    var redoStrokes: Stack<BrushStroke> = Stack()

    /**
     * Destination rect for maskBitmap, spanning the whole cutout bitmap so the initial mask is
     * scaled to fit it.
     */
    val maskRect = RectF()

    /**
     * Opens a stroke only when none is in progress, capturing the current mode and size so later
     * changes to brushMode or brushSize leave it unchanged.
     */
    fun beginStroke() {
        if (currentStroke == null) {
            currentStroke = BrushStroke(
                brushMode,
                ArrayList(),
                brushSize,
            ).also { strokes.add(it) }
            // Redo history is dropped whenever a new stroke is started.
            redoStrokes.clear()
        }
    }

    fun addPoint(x: Float, y: Float) {
        val prevX = this.touchPoint.x
        val prevY = this.touchPoint.y
        val distance = sqrt(((x - prevX).pow(2) + (y - prevY).pow(2)))
        // Example: previous (100,100) and new (112,105) give distance 13, so a line is stored; new
        // (106,108) gives exactly 10, not above the limit, so a dot is stored. A zero previous
        // point also yields a dot.
        if (distance > MIN_DISTANCE_TO_TRIGGER_ERASE &&
            touchPoint.x > 0f &&
            touchPoint.y > 0f
        ) {
            beginStroke()
            eraseDotPaint.strokeWidth = brushSize * 2f
            erasePaint.strokeWidth = brushSize * 2f
            strokes.lastOrNull()?.let {
                // Endpoints are stored relative to imageBounds so they line up with cutoutBitmap,
                // whose origin is the image's top-left corner.
                it.paths.add(
                    LineSegment(
                        prevX - imageBounds.left,
                        prevY - imageBounds.top,
                        x - imageBounds.left,
                        y - imageBounds.top,
                    ),
                )
            }
        } else {
            beginStroke()
            currentStroke?.paths?.add(
                EditorState(
                    x - imageBounds.left,
                    y - imageBounds.top,
                    brushSize,
                ),
            )
            strokes.lastOrNull()?.paths?.add(
                EditorState(
                    x - imageBounds.left,
                    y - imageBounds.top,
                    brushSize,
                ),
            )
        }
        // Kept in view coordinates for the next distance check and for drawing the cursor.
        touchPoint.set(x, y)
        onBrushChange?.invoke(strokes, redoStrokes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Render the strokes onto an offscreen bitmap
        maskCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        maskBitmap?.let { mask ->
            maskCanvas?.drawBitmap(mask, null, maskRect, maskPaint)
        }
        // Strokes are replayed in order, so a later restore paints back over an earlier erase and
        // vice versa.
        strokes.forEach {
            it.paths.forEach { point ->
                val brushMode = it.brushMode
                val size = it.brushSize
                when (point) {
                    is LineSegment -> {
                        val paint =
                            if (brushMode == TitleClickListener.ERASE) erasePaint else restorePaint
                        // Width is set per stroke because strokes of different sizes share the
                        // same paint objects.
                        paint.strokeWidth = size.times(2f)
                        maskCanvas?.drawLine(
                            point.startX,
                            point.startY,
                            point.endX,
                            point.endY,
                            paint,
                        )
                    }
                    is EditorState -> {
                        val paint =
                            if (brushMode == TitleClickListener.ERASE) eraseDotPaint else restoreDotPaint
                        paint.strokeWidth = size.times(2f)
                        maskCanvas?.drawCircle(point.startX, point.startY, point.radius, paint)
                    }
                }
            }
        }

        // Apply the rendered mask to the image
        if (maskBitmap != null || strokes.isNotEmpty()) {
            cutoutBitmap?.let { cutoutBitmap ->
                canvas.drawBitmap(
                    cutoutBitmap,
                    imageBounds.left,
                    imageBounds.top,
                    cutoutPaint,
                )
            }
        }

        // Drawn on the view canvas after the mask so the cursor itself is not cut out.
        if (touchPoint.x != 0f && touchPoint.y != 0f) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, brushSize, brushCursorPaint)
            // Dividing by zoomScale keeps the outline the same thickness on screen: a 4px width at
            // zoom 2 is drawn 2px wide.
            canvas.drawCircle(
                touchPoint.x,
                touchPoint.y,
                brushSize,
                brushOutlinePaint.apply { strokeWidth = circleStrokeWidth / zoomScale },
            )
        }
    }
}
