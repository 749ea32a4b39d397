/*
 * Stacks three LayerImageView children from one inflated layout (a shadow, an outline and the main
 * image) plus a tap-to-replace hint into one editable layer. The main view owns the transform:
 * every change is applied to it first and then re-derived for the shadow and outline, which scale
 * the width by their bitmap's width relative to the main bitmap, while the shadow also shifts by
 * its distance. Outline and shadow content are rebuilt in coroutines on the view's scope, and a
 * newer value cancels the running rebuild. Subclasses supply bindItem, and detaching from the
 * window resets all images and recycles the stored masks.
 */
package app.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.editor.layer.GestureTransform
import databinding.LayerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerImageView
import yd.LayerOutlineUtils
import w9.ViewLookup

abstract class LayerWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LayerView {

    val binding: LayerBinding

    /**
     * Hold the running outline and shadow rebuilds so a later setOutline or setShadow can cancel
     * the earlier one before launching.
     */
    private var shadowJob: Job? = null
    private var outlineJob: Job? = null

    var menuItem: LayerItem? = null

    /**
     * Read by the delayed block in setTransform: the tap-to-replace hint shows only while sample
     * is true and the view is not selected.
     */
    var sample = false

    /**
     * Start as None and go back to None in reset, which the equality guards in setOutline and
     * setShadow rely on.
     */
    internal var shadow: LayerShadow = LayerShadow.None
    internal var outline: LayerOutline = LayerOutline.None

    open val mainView: LayerImageView
        get() = binding.main

    val outlineView: LayerImageView
        get() = binding.outline

    val shadowView: LayerImageView
        get() = binding.shadow

    val bitmap: Bitmap?
        get() = mainView.bitmap

    override val transformInfo: LayerTransformInfo
        get() = mainView.transformInfo

    override val view: View
        get() = this

    override val parentView: View
        get() = parent as View

    /**
     * Filled from outside; reset recycles every bitmap in it, so entries must not be drawn after a
     * reset.
     */
    val masks = mutableListOf<OutlineMask>()

    init {
        View
            .inflate(context, R.layout.view_layer_wrapper, this)

        binding = LayerBinding(
            this,
            requireView(R.id.main) as LayerImageView,
            requireView(R.id.outline) as LayerImageView,
            requireView(R.id.shadow) as LayerImageView,
            requireView(R.id.tap_to_replace) as LinearLayout
        )
    }

    /**
     * Fails with the resource name of the missing id, so a layout lacking main, outline, shadow or
     * tap_to_replace breaks construction.
     */
    private fun requireView(id: Int): View =
        ViewLookup.findChildView(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The image views are cleared before the mask bitmaps are recycled, and bitmaps that are
     * already recycled are skipped, so a second reset does not recycle twice.
     */
    fun reset() {
        shadow = LayerShadow.None
        outline = LayerOutline.None

        shadowView.setImageBitmap(null)
        outlineView.setImageBitmap(null)
        mainView.setImageBitmap(null)

        masks.forEach { mask ->
            if (!mask.bitmap.isRecycled) {
                mask.bitmap.recycle()
            }
        }

        masks.clear()
    }

    fun setBitmap(value: Bitmap?) {
        mainView.setImageBitmap(value)
    }

    /**
     * menuItem and sample are set before setTransform because its delayed block reads sample;
     * hidden items use GONE, so they take no layout space.
     */
    fun setData(item: LayerItem) {
        menuItem = item
        sample = item.isSample
        bindItem(item)
        setTransform(item.transformInfo)
        isEnabled = !item.isLocked
        visibility = if (item.isShow) View.VISIBLE else View.GONE
    }

    override fun exportBitmap(value: Boolean): Bitmap? {
        return mainView.renderBitmap(value)
    }

    abstract fun bindItem(data: LayerItem)

    /**
     * The same filter list goes to all three views, so the shadow and outline match the main
     * image.
     */
    fun setFilter(filters: List<LayerAdjust>) {
        val imageViews = listOf(
            binding.main,
            binding.shadow,
            binding.outline
        )

        for (imageView in imageViews) {
            imageView.setFilter(filters)
        }
    }

    /**
     * Main, shadow and outline transforms are set at once, while the hint's translation and
     * visibility are applied 100 ms later on the view scope.
     */
    override fun setTransform(info: LayerTransformInfo) {
        mainView.setTransform(info)

        updateShadowTransform(info)
        updateOutlineTransform(info)
        LayerOutlineUtils.getViewScope(this).launch {
            delay(100)
            updateTranslation(info = info)
            binding.tapToReplace.visibility =
                if (sample && !isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun setGestureTransform(transform: GestureTransform) {
        mainView.setGestureTransform(transform)
        shadowView.setGestureTransform(transform)
        outlineView.setGestureTransform(transform)
    }

    /**
     * Each of these setters changes the main view first, then rebuilds shadow, outline and hint
     * position from the main view's updated transformInfo.
     */
    final override fun setLayerAlpha(value: Float) {
        mainView.setLayerAlpha(value)
        updateShadowTransform(info = transformInfo)
        updateOutlineTransform(info = transformInfo)
        updateTranslation(info = transformInfo)
    }

    final override fun setLayerRotation(value: Float) {
        mainView.setLayerRotation(value)
        updateShadowTransform(info = transformInfo)
        updateOutlineTransform(info = transformInfo)
        updateTranslation(info = transformInfo)
    }

    final override fun setSkew(value: Float) {
        mainView.setSkew(value)
        updateShadowTransform(info = transformInfo)
        updateOutlineTransform(info = transformInfo)
        updateTranslation(info = transformInfo)
    }

    final override fun setScale(value: Float) {
        mainView.setScale(value)
        updateShadowTransform(info = transformInfo)
        updateOutlineTransform(info = transformInfo)
        updateTranslation(info = transformInfo)
    }

    final override fun setTranslation(value: Float) {
        mainView.setTranslation(value)
        updateShadowTransform(info = transformInfo)
        updateOutlineTransform(info = transformInfo)
        updateTranslation(info = transformInfo)
    }

    final override suspend fun drawAsync(canvas: Canvas) {
        drawLayers(layer = this, canvas = canvas)
    }

    /**
     * The width is scaled by the outline-to-main bitmap width ratio, multiplying before dividing:
     * imageWidth 100, an outline bitmap 1200 px wide and a main bitmap 1000 px wide give 120; if
     * either bitmap is null, the width is kept.
     */
    fun updateOutlineTransform(info: LayerTransformInfo) {
        val bg = bitmap
        val outlineBm = outlineView.bitmap
        val imageWidth = if (bg != null && outlineBm != null) {
            (info.imageWidth * outlineBm.width) / bg.width
        } else {
            info.imageWidth
        }
        val newInfo = info.copy(imageWidth = imageWidth)
        outlineView.setTransform(newInfo)
    }

    /**
     * centerX and centerY are fractions of the view with 0.5 at the middle: centerX 0.75 in a 400
     * px wide view gives translationX 100.
     */
    fun updateTranslation(info: LayerTransformInfo) {
        binding.tapToReplace.translationX =
            (info.centerX - 0.5f) * width
        binding.tapToReplace.translationY =
            (info.centerY - 0.5f) * height
    }

    fun updateShadowTransform(info: LayerTransformInfo) {
        val bg = bitmap
        val shadowBm = shadowView.bitmap

        val imageWidth = if (bg != null && shadowBm != null) {
            (info.imageWidth * shadowBm.width) / bg.width
        } else {
            info.imageWidth
        }

        // Both shadow distances are divided by aspectWidth: distanceX 20 with aspectWidth 1000
        // moves centerX by 0.02.
        val newInfo = info.copy(
            centerX = info.centerX + shadow.distanceX / info.aspectWidth,
            centerY = info.centerY + shadow.distanceY / info.aspectWidth,
            imageWidth = imageWidth
        )
        shadowView.setTransform(newInfo)
    }

    fun setOutline(outline: LayerOutline) {
        // An equal value returns early, so no job is cancelled or launched.
        if (this.outline == outline) return

        this.outline = outline

        outlineJob?.cancel()
        outlineJob = LayerOutlineUtils.getViewScope(this).launch {
            updateOutlineAsync()
        }
    }

    fun setShadow(shadow: LayerShadow) {
        if (this.shadow == shadow) return

        this.shadow = shadow

        shadowJob?.cancel()
        shadowJob = LayerOutlineUtils.getViewScope(this).launch {
            updateShadowAsync()
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * On the first sizing, when oldWidth is 0, the translation is not recomputed here.
     */
    final override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        if (oldWidth != 0) {
            updateTranslation(transformInfo)
        }
    }

    /**
     * reset puts outline and shadow back to None, so the item's values pass the equality guards
     * and relaunch for the new bitmap; an item with None for either starts no job for it.
     */
    fun setWrapperBitmap(bitmap: Bitmap) {
        reset()
        setBitmap(bitmap)

        val menuItem = menuItem
        if (menuItem != null) {
            setOutline(menuItem.outline)
            setShadow(menuItem.shadow)
            setFilter(menuItem.adjusts)
        }
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Drawing in the order shadow, outline, main leaves the main image on top.
         */
        private suspend fun drawLayers(layer: LayerWrapperView, canvas: Canvas) {
            layer.shadowView.drawAsync(canvas)
            layer.outlineView.drawAsync(canvas)
            layer.mainView.drawAsync(canvas)
        }

    }
}
