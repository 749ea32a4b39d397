package zoom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import kotlin.math.min

/**
 * A layout that zooms and pans its content with two fingers. The transform lives in
 * [engine]'s matrix and is applied where the child views are drawn; a reset state (not
 * initialized) shows the content fitted and centred in this view (zoom 1), from the next layout
 * pass on.
 */
open class ZoomableImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    class TransformState {
        var savedMatrix = Matrix()
        var matrix = Matrix()
        var isInitialized = false
        var containerWidth = 0F
        var containerHeight = 0F
        var contentRect = RectF()
        var scaledContentRect = RectF()
    }

    class ZoomState {
        var zoom = 0F
    }

    class Engine {
        val transformState = TransformState()
        val zoomState = ZoomState()
    }

    val engine = Engine()
    private var minZoom = 1F
    private var maxZoom = 1F
    private var overScrollHorizontal = false
    private var overScrollVertical = false
    private var overPinchable = false
    private var allowFlingInOverscroll = false
    private var flingEnabled = false
    private var oneFingerScrollEnabled = false
    private var lastFocusX = 0F
    private var lastFocusY = 0F
    /** The real zoom at which the content fits this view. */
    private var fitZoom = 1F

    /** The zoom shown now (1 = the content at its own size). */
    val realZoom: Float
        get() = FloatArray(9).also { engine.transformState.matrix.getValues(it) }[Matrix.MSCALE_X]

    /** The pan in content units: a content point x shows at (x + panX) * realZoom. */
    val panX: Float
        get() = FloatArray(9).also { engine.transformState.matrix.getValues(it) }[Matrix.MTRANS_X] / realZoom
    val panY: Float
        get() = FloatArray(9).also { engine.transformState.matrix.getValues(it) }[Matrix.MTRANS_Y] / realZoom

    fun setMinZoom(zoom: Float) { minZoom = zoom }
    fun setMaxZoom(zoom: Float) { maxZoom = zoom }
    fun setOverScrollHorizontal(enabled: Boolean) { overScrollHorizontal = enabled }
    fun setOverScrollVertical(enabled: Boolean) { overScrollVertical = enabled }
    fun setOverPinchable(enabled: Boolean) { overPinchable = enabled }
    fun setAllowFlingInOverscroll(enabled: Boolean) { allowFlingInOverscroll = enabled }
    fun setFlingEnabled(enabled: Boolean) { flingEnabled = enabled }
    fun setOneFingerScrollEnabled(enabled: Boolean) { oneFingerScrollEnabled = enabled }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (realZoom * detector.scaleFactor).coerceIn(minZoom * fitZoom, maxZoom * fitZoom)
            val factor = target / realZoom
            engine.transformState.matrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyTransform()
            return true
        }
    })

    private fun initialize() {
        val state = engine.transformState
        val content = getChildAt(0)
        if (state.isInitialized || content == null || content.width == 0 || content.height == 0) return
        state.isInitialized = true
        state.containerWidth = width.toFloat()
        state.containerHeight = height.toFloat()
        state.contentRect = RectF(0F, 0F, content.width.toFloat(), content.height.toFloat())
        fitZoom = min(width / state.contentRect.width(), height / state.contentRect.height())
        state.matrix.setScale(fitZoom, fitZoom)
        state.matrix.postTranslate((width - content.width * fitZoom) / 2, (height - content.height * fitZoom) / 2)
        state.scaledContentRect = RectF(state.contentRect)
        applyTransform()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        initialize()
    }

    private fun applyTransform() {
        engine.zoomState.zoom = realZoom / fitZoom
        engine.transformState.matrix.mapRect(engine.transformState.scaledContentRect, engine.transformState.contentRect)
        invalidate()
    }

    /** The children are drawn through the matrix; their own bounds (and visible rects) stay unzoomed. */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(engine.transformState.matrix)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        initialize()
        scaleDetector.onTouchEvent(event)
        val pointers = event.pointerCount
        val lifted = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val count = if (lifted >= 0) pointers - 1 else pointers
        var focusX = 0F
        var focusY = 0F
        for (i in 0 until pointers) {
            if (i == lifted) continue
            focusX += event.getX(i) / count
            focusY += event.getY(i) / count
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (pointers > 1 || oneFingerScrollEnabled) {
                engine.transformState.matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY)
                applyTransform()
            }
        }
        lastFocusX = focusX
        lastFocusY = focusY
        // Touches are taken from the first one, so the gesture's later events come here too.
        return true
    }
}
