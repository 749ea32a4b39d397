package ixvelio.app.valvotec.screen.editor.main.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.editor.layer.LayerMenuHandler
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerLayout
import kotlin.math.atan2
import kotlin.math.hypot
import layerchange.LayerChange
import layerview.EditableLayerView

/**
 * The editor's canvas area: holds the [LayerLayout] with the background and one
 * [EditableLayerView] per layer, finds the layer under a tap (topmost non-transparent pixel, else
 * the background), moves / scales / rotates the selected layer with one or two fingers and frames
 * it with a border.
 */
class EditorPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /** Which view the touch gestures act on. */
    class MultiTouchListener {
        var currentView: View? = null
    }

    val multiTouchListener = MultiTouchListener()

    var onSingTapListener: ((View, Boolean) -> Unit)? = null
        private set
    var onDoubleTapListener: ((View) -> Unit)? = null
        private set
    var onLayerChanged: ((View, LayerChange, LayerTransformInfo, LayerTransformInfo) -> Unit)? = null
        private set
    var onDeleteClick: ((Int) -> Unit)? = null
        private set
    var onEditClick: ((View) -> Unit)? = null
        private set
    var menuCallbacks: ((View, Int) -> Unit)? = null
        private set
    var onLayerSelected: ((View) -> Unit)? = null

    /** The bar shown over the selected layer: edit (text layers), delete, and "more" ([labelView]) for its popup. */
    class Controls(val anchorView: LinearLayout, val editView: TextView, val deleteView: TextView, val labelView: TextView)

    val binding: Controls = LinearLayout(context).let { bar ->
        fun button(text: String) = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC2979FF"))
            setPadding(24, 12, 24, 12)
            bar.addView(this)
        }
        bar.visibility = View.GONE
        addView(bar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        Controls(bar, button(context.getString(R.string.editor2_edit_text)), button(context.getString(R.string.editor1_delete)), button(context.getString(R.string.home_more)))
    }

    /** While locked, gestures don't change layers. */
    var isLocked = false
        private set

    /** True while the transform panel is open; the border is drawn in the transform colour. */
    var isTransforming = false

    /** The layer framed by the border. */
    var selectedView: View? = null
        private set

    private var pendingTap: View? = null

    val layerContainerView: LayerLayout
        get() = children.filterIsInstance<LayerLayout>().first()

    val backgroundId: Int
        get() = layerContainerView.backgroundView.id

    val backgroundTransformInfo: LayerTransformInfo
        get() = layerContainerView.backgroundView.transformInfo

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
    }

    fun setOnSingTapListener(listener: (View, Boolean) -> Unit) {
        onSingTapListener = listener
    }

    fun setOnDoubleTapListener(listener: (View) -> Unit) {
        onDoubleTapListener = listener
    }

    fun setOnTransformListener(listener: (View, LayerChange, LayerTransformInfo, LayerTransformInfo) -> Unit) {
        onLayerChanged = listener
    }

    fun setDeleteCallback(callback: (Int) -> Unit) {
        onDeleteClick = callback
    }

    fun setEditCallback(callback: (View) -> Unit) {
        onEditClick = callback
    }

    fun setMoreCallback(callback: (View, Int) -> Unit) {
        menuCallbacks = callback
    }

    fun setLockMode(locked: Boolean) {
        isLocked = locked
    }

    /** Adds a view for [item] on top of the others. */
    fun addLayer(item: LayerItem) {
        if (item is EditorMenuBackgroundItem) {
            layerContainerView.backgroundView.setData(item)
            return
        }
        val layerView = EditableLayerView(context)
        layerContainerView.addView(
            layerView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        layerView.setData(item)
    }

    /** Shows [item] in the view of its layer id (the background for a background item). */
    fun updateLayer(item: LayerItem) {
        if (item is EditorMenuBackgroundItem) {
            layerContainerView.backgroundView.setData(item)
            return
        }
        val layerView = layerContainerView.findViewById<View>(item.layerId) as? EditableLayerView
        if (layerView == null) addLayer(item) else layerView.setData(item)
        invalidate()
    }

    fun getTransformInfo(layerId: Int): LayerTransformInfo? {
        if (layerId == backgroundId) return backgroundTransformInfo
        return (layerContainerView.findViewById<View>(layerId) as? EditableLayerView)?.transformInfo
    }

    fun updateTransformInfo(layerId: Int, info: LayerTransformInfo) {
        if (layerId == backgroundId) {
            layerContainerView.backgroundView.setTransform(info)
        } else {
            (layerContainerView.findViewById<View>(layerId) as? EditableLayerView)?.setTransform(info)
        }
        invalidate()
    }

    fun updateLayerTransform(layerId: Int, info: LayerTransformInfo) = updateTransformInfo(layerId, info)

    /** Unselects every layer and removes the border. */
    fun deselectAll() {
        layerContainerView.children.forEach { it.isSelected = false }
        selectedView = null
        binding.anchorView.visibility = View.GONE
        multiTouchListener.currentView = null
        invalidate()
    }

    fun clearSelection() = deselectAll()

    /** Frames [view]; [transforming] picks the transform colour. */
    fun showBorder(view: View, transforming: Boolean) {
        selectedView = view
        isTransforming = transforming
        placeControls()
        invalidate()
    }

    /** Shows the bar above the selected layer's frame, wired to that layer. */
    private fun placeControls() {
        val view = selectedView as? EditableLayerView
        val corners = view?.let { frameCorners(it) }
        binding.anchorView.visibility = if (corners == null) View.GONE else View.VISIBLE
        if (view == null || corners == null) return
        binding.editView.visibility = if (view.menuItem is EditorMenuTextItem) View.VISIBLE else View.GONE
        n_2.N(binding.editView) { onEditClick?.invoke(view) }
        n_2.N(binding.deleteView, LayerMenuHandler(this, view, 0))
        n_2.N(binding.labelView, LayerMenuHandler(this, view, 1))
        val xs = corners.filterIndexed { i, _ -> i % 2 == 0 }
        val ys = corners.filterIndexed { i, _ -> i % 2 == 1 }
        binding.anchorView.x = xs.min()
        binding.anchorView.y = (ys.min() - binding.anchorView.height).coerceAtLeast(0f)
    }

    fun updateControls(view: View) = showBorder(view, isTransforming)

    /** Called after a layer view was removed: drops the selection when it was that view. */
    fun onLayerRemoved() {
        if (selectedView?.parent == null) {
            selectedView = null
            multiTouchListener.currentView = null
        }
        invalidate()
    }

    // Touch handling

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val selected = findLayerAt(e.x, e.y)
            pendingTap = selected
            onSingTapListener?.invoke(selected, false)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val target = pendingTap ?: return false
            pendingTap = null
            onDoubleTapListener?.invoke(target)
            return true
        }
    })

    /** The topmost visible layer with a pixel under ([x], [y]) of this view, else the background. */
    fun findLayerAt(x: Float, y: Float): View {
        val container = layerContainerView
        val cx = x - container.left
        val cy = y - container.top
        return container.children.toList().asReversed()
            .filterIsInstance<EditableLayerView>()
            .firstOrNull { it.hitTest(cx, cy) }
            ?: container.backgroundView
    }

    private var dragView: EditableLayerView? = null
    private var startInfo: LayerTransformInfo? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val target = multiTouchListener.currentView as? EditableLayerView
                dragView = target?.takeIf { !isLocked && it.isEnabled }
                startInfo = dragView?.transformInfo
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                lastSpan = span(event)
                lastAngle = angle(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val view = dragView ?: return true
                val container = layerContainerView
                if (container.width == 0 || container.height == 0) return true
                val info = view.transformInfo
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    val angle = angle(event)
                    val factor = if (lastSpan > 0f) span / lastSpan else 1f
                    view.setTransform(
                        info.copy(
                            scaleX = info.scaleX * factor,
                            scaleY = info.scaleY * factor,
                            rotation = (info.rotation + angle - lastAngle + 360f) % 360f
                        )
                    )
                    lastSpan = span
                    lastAngle = angle
                } else {
                    view.setTransform(
                        info.copy(
                            centerX = info.centerX + (event.x - lastX) / container.width,
                            centerY = info.centerY + (event.y - lastY) / container.height
                        )
                    )
                }
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The remaining finger continues the drag from where it is.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val view = dragView
                val start = startInfo
                if (view != null && start != null && start != view.transformInfo) {
                    onLayerChanged?.invoke(view, LayerChange.TRANSFORM, start, view.transformInfo)
                }
                dragView = null
                startInfo = null
                placeControls()
            }
        }
        return true
    }

    private fun span(event: MotionEvent): Float =
        hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)).toDouble()).toFloat()

    /** The selected layer's four frame corners (x, y pairs) in this view, or null when it isn't shown. */
    private fun frameCorners(view: EditableLayerView): FloatArray? {
        if (view.parent == null || view.visibility != View.VISIBLE) return null
        val bitmap = view.bitmap ?: return null
        val container = layerContainerView
        val matrix = view.mainView.layerMatrix(container.width, container.height) ?: return null
        val corners = floatArrayOf(0f, 0f, bitmap.width.toFloat(), 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), 0f, bitmap.height.toFloat())
        matrix.mapPoints(corners)
        for (i in 0 until 4) {
            corners[i * 2] += container.left
            corners[i * 2 + 1] += container.top
        }
        return corners
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = selectedView as? EditableLayerView ?: return
        val corners = frameCorners(view) ?: return
        val path = Path()
        for (i in 0 until 4) {
            if (i == 0) path.moveTo(corners[0], corners[1]) else path.lineTo(corners[i * 2], corners[i * 2 + 1])
        }
        path.close()
        borderPaint.color = when {
            !view.isEnabled -> Color.GRAY
            isTransforming -> Color.parseColor("#FFFFA000")
            else -> Color.parseColor("#FF2979FF")
        }
        canvas.drawPath(path, borderPaint)
    }
}
