package ixvelio.app.valvotec.screen.editor.main.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.bitmap.ImageMenuItemView
import app.bitmap.TextMenuItemView
import app.editor.layer.HighlightLayerByIdAction
import app.editor.layer.HighlightSelectedLayerAction
import app.editor.layer.LayerGestureListener
import app.editor.layer.LayerMenuHandler
import app.editor.layer.LayerReleaseCallback
import app.editor.layer.LayerTouchHandler
import app.editor.layer.PostLayerAction
import app.editor.layer.TitleClickListener
import app.layer.LayerWrapperView
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import layerchange.LayerChange
import yd.LayerOutlineUtils

/**
 * The editor's canvas area: holds the [LayerLayout] with the background and one
 * [LayerWrapperView] per layer ([ImageMenuItemView] or [TextMenuItemView]) and frames the selected
 * layer with a border. Touches on the canvas go to [multiTouchListener]: a tap picks the layer
 * under the finger ([LayerGestureListener]), one or two fingers move / scale / rotate the selected
 * layer.
 */
class EditorPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /** Start of the running gesture, its layer, its end, and what runs after it (PostLayerAction). */
    private val gestureStart = Ref.ObjectRef<LayerTransformInfo?>()
    private val gestureView = Ref.ObjectRef<Any?>()
    private val gestureEnd = Ref.ObjectRef<LayerTransformInfo?>()
    private val afterGesture = Ref.ObjectRef<Any?>()
    private val gestureAdjusted = Ref.BooleanRef()

    /** The canvas's touch handler; its target is the layer the gestures act on. */
    val multiTouchListener = LayerTouchHandler(
        context,
        LayerGestureListener(this) { target ->
            // A tap on a layer that isn't selected yet frames it at once.
            if (target != null && !target.isSelected) {
                LayerOutlineUtils.getViewScope(this).launch { HighlightLayerByIdAction(this@EditorPreviewView, target.id)() }
            }
        },
        { view -> onGestureStart(view) },
        { view, delta -> onGestureMove(view, delta) },
        LayerReleaseCallback(this, gestureEnd, afterGesture, gestureStart, gestureView, gestureAdjusted)
    )

    var onSingTapListener: ((View, Boolean) -> Unit)? = null
        private set
    var onDoubleTapListener: ((View) -> Unit)? = null
        private set
    var onLayerChanged: ((View, LayerChange, LayerTransformInfo, LayerTransformInfo) -> Unit)? = null
        private set
    var onDeleteClick: ((Int) -> Unit)? = null
        private set
    var menuCallbacks: ((View, Int) -> Unit)? = null
        private set
    /** The edit button's callback (set by [setEditCallback], run by LayerMenuHandler's last kind). */
    var onLayerSelected: ((View) -> Unit)? = null
        private set

    /** The bar shown over the selected layer: edit (text layers), delete, and "more" ([labelView]) for its popup. */
    class Controls(val anchorView: LinearLayout, val editView: TextView, val deleteView: TextView, val labelView: TextView) {
        val boundaryView = Boundary(anchorView)
    }

    /**
     * The frame of the layer under a gesture: while [showOutline] the layer being moved is framed
     * even when it isn't the selected one; while [showHandles] the bar ([anchor]) is hidden, since
     * it would stand at the layer's old place (INVISIBLE, so that no layout pass moves the canvas
     * under the finger).
     */
    class Boundary(private val anchor: View) {
        var showHandles = false
            set(value) {
                field = value
                if (value && anchor.visibility == View.VISIBLE) anchor.visibility = View.INVISIBLE
            }
        var showOutline = false
            set(value) {
                field = value
                (anchor.parent as? View)?.invalidate()
            }
    }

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

    override fun onFinishInflate() {
        super.onFinishInflate()
        layerContainerView.setOnTouchListener(multiTouchListener)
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
        onLayerSelected = callback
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
        val layerView: LayerWrapperView = if (item is EditorMenuImageItem) ImageMenuItemView(context) else TextMenuItemView(context)
        layerView.id = item.layerId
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
        val layerView = layerContainerView.findViewById<View>(item.layerId) as? LayerWrapperView
        if (layerView == null) addLayer(item) else layerView.setData(item)
        invalidate()
    }

    fun getTransformInfo(layerId: Int): LayerTransformInfo? {
        if (layerId == backgroundId) return backgroundTransformInfo
        return (layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.transformInfo
    }

    fun updateTransformInfo(layerId: Int, info: LayerTransformInfo) {
        if (layerId == backgroundId) {
            layerContainerView.backgroundView.setTransform(info)
        } else {
            (layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setTransform(info)
        }
        invalidate()
    }

    fun updateLayerTransform(layerId: Int, info: LayerTransformInfo) = updateTransformInfo(layerId, info)

    /** Unselects every layer and removes the border. */
    fun deselectAll() {
        layerContainerView.children.forEach { it.isSelected = false }
        selectedView = null
        binding.anchorView.visibility = View.GONE
        multiTouchListener.target = null
        invalidate()
    }

    fun clearSelection() = deselectAll()

    /** Marks [view] selected or not; unselecting the framed layer removes its frame. */
    fun setLayerSelected(view: View, selected: Boolean) {
        view.isSelected = selected
        if (!selected && selectedView == view) {
            selectedView = null
            binding.anchorView.visibility = View.GONE
        }
        invalidate()
    }

    /** The frame colour mode a highlighted layer gets: the transform colour while that panel is open. */
    val highlightConfig: Boolean
        get() = isTransforming

    /** Frames [view]. */
    fun highlightLayer(view: View) {
        selectedView = view
        invalidate()
    }

    /** Points the gestures at [view] and shows its frame and bar. */
    fun attachLayerListeners(view: View, transforming: Boolean) {
        multiTouchListener.target = view
        showBorder(view, transforming)
    }

    /** After a gesture: the selected layer is framed again, with its bar at its new place. */
    fun refresh() {
        LayerOutlineUtils.getViewScope(this).launch { HighlightSelectedLayerAction(this@EditorPreviewView)() }
    }

    /** Redraws [view] (and its frame when it is the framed layer). */
    fun refreshView(view: View) {
        view.invalidate()
        if (view == selectedView) placeControls()
        invalidate()
    }

    /** Frames [view]; [transforming] picks the transform colour. */
    fun showBorder(view: View, transforming: Boolean) {
        selectedView = view
        isTransforming = transforming
        placeControls()
        invalidate()
    }

    /** Shows the bar above the selected layer's frame, wired to that layer. */
    private fun placeControls() {
        val view = selectedView as? LayerWrapperView
        val corners = view?.let { frameCorners(it) }
        binding.anchorView.visibility = if (corners == null) View.GONE else View.VISIBLE
        if (view == null || corners == null) return
        binding.editView.visibility = if (view.menuItem is EditorMenuTextItem) View.VISIBLE else View.GONE
        n_2.setOnSingleClickListener(binding.editView, LayerMenuHandler(this, view, 2))
        n_2.setOnSingleClickListener(binding.deleteView, LayerMenuHandler(this, view, 0))
        n_2.setOnSingleClickListener(binding.labelView, LayerMenuHandler(this, view, 1))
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
            multiTouchListener.target = null
        }
        invalidate()
    }

    // Gestures (LayerTouchHandler's callbacks)

    /** A finger went down on the target layer: its transform is kept for the change report. */
    private fun onGestureStart(view: View) {
        if (isLocked || !view.isEnabled || view !is LayerWrapperView) return
        gestureStart.element = view.transformInfo
        gestureView.element = view
        afterGesture.element = PostLayerAction(!view.isSelected, this, view, true, afterGesture)
        binding.boundaryView.showHandles = true
        binding.boundaryView.showOutline = true
    }

    /** One move of a gesture: the drag in pixels of the canvas, the scale factor and the rotation. */
    private fun onGestureMove(view: View, delta: TitleClickListener) {
        val layer = view as? LayerWrapperView ?: return
        if (isLocked || !layer.isEnabled) return
        val container = layerContainerView
        if (container.width == 0 || container.height == 0) return
        val info = layer.transformInfo
        // delta.scale is the factor's change since the last move, offset by 1: it adds to the scale at the gesture's start
        val start = gestureStart.element ?: info
        layer.setTransform(
            info.copy(
                centerX = info.centerX + delta.dx / container.width,
                centerY = info.centerY + delta.dy / container.height,
                scaleX = info.scaleX + start.scaleX * (delta.scale - 1),
                scaleY = info.scaleY + start.scaleY * (delta.scale - 1),
                rotation = (info.rotation + delta.rotation + 360f) % 360f
            )
        )
        invalidate()
    }

    /** The selected layer's four frame corners (x, y pairs) in this view, or null when it isn't shown. */
    private fun frameCorners(view: LayerWrapperView): FloatArray? {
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
        val framed = selectedView ?: multiTouchListener.target?.takeIf { binding.boundaryView.showOutline }
        val view = framed as? LayerWrapperView ?: return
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
