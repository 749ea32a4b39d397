package layerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.editor.menu.LayerItem
import app.layer.LayerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bitmap.LayerRenderer
import com.facebook.appevents.j
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerImageView
import yd.LayerOutlineUtils
import z9.LayerShadowUtils

/**
 * One image or text layer of the editor's canvas: a shadow, an outline and the main bitmap, each a
 * [LayerImageView] covering the canvas. The view's id is the layer id. Loading, text, outline and
 * shadow bitmaps come from [LayerRenderer] (as in app/layer/LayerWrapperView, which stays out of
 * the build with the gesture classes it is tied to).
 */
class EditableLayerView(context: Context) : FrameLayout(context), LayerView {

    val shadowView = LayerImageView(context)
    val outlineView = LayerImageView(context)
    val mainView = LayerImageView(context)

    var menuItem: LayerItem? = null
        private set

    private var shadow: LayerShadow = LayerShadow.None
    private var outline: LayerOutline = LayerOutline.None

    init {
        for (child in listOf(shadowView, outlineView, mainView)) {
            addView(child, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override val transformInfo: LayerTransformInfo
        get() = mainView.transformInfo

    override val view: View
        get() = this

    val bitmap: Bitmap?
        get() = mainView.bitmap

    /** Shows [item]: its transform, lock, visibility, effects and content (image or text). */
    fun setData(item: LayerItem) {
        menuItem = item
        id = item.layerId
        isEnabled = !item.isLocked
        visibility = if (item.isShow) View.VISIBLE else View.GONE
        setTransform(item.transformInfo)
        when (item) {
            is EditorMenuImageItem -> loadImage(item)
            is EditorMenuTextItem -> setBitmap(LayerRenderer.renderText(item.textItem, context, item.transformInfo.imageWidth.coerceAtLeast(1)))
        }
    }

    /**
     * Loads the image (the auto-light copy while auto light is on). A sample layer is shown
     * darkened; a graphic with a tint colour is recoloured.
     */
    private fun loadImage(item: EditorMenuImageItem) {
        val uri = if (item.isAutoLightOn && item.autoLightUri != null) item.autoLightUri else item.uri
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: return
        scope.launch {
            val loaded = LayerRenderer.loadBitmap(context, uri) ?: return@launch
            val color = item.color
            setBitmap(
                when {
                    item.isSample -> darken(loaded)
                    j.x(color) -> LayerRenderer.tintBitmap(loaded, color!!)
                    else -> loaded
                }
            )
        }
    }

    /** New content: the effects are rebuilt from the current item over it. */
    fun setBitmap(value: Bitmap?) {
        mainView.setImageBitmap(value)
        val item = menuItem
        shadow = LayerShadow.None
        outline = LayerOutline.None
        if (item != null) {
            setOutline(item.outline)
            setShadow(item.shadow)
            setFilter(item.adjusts)
        }
    }

    override fun setTransform(info: LayerTransformInfo) {
        mainView.setTransform(info)
        updateOutlineTransform(info)
        updateShadowTransform(info)
    }

    fun setFilter(filters: List<*>) {
        val adjusts = filters.filterIsInstance<LayerAdjust>()
        mainView.setFilter(adjusts)
        outlineView.setFilter(adjusts)
        shadowView.setFilter(adjusts)
    }

    fun setOutline(outline: LayerOutline) {
        if (this.outline == outline) return
        this.outline = outline
        val main = bitmap
        outlineView.setImageBitmap(
            if (main == null || LayerOutlineUtils.isNone(outline)) null else LayerRenderer.createOutlineBitmap(main, outline, null) {}
        )
        updateOutlineTransform(transformInfo)
        updateShadowTransform(transformInfo)
    }

    fun setShadow(shadow: LayerShadow) {
        if (this.shadow == shadow) return
        this.shadow = shadow
        val source = outlineView.bitmap ?: bitmap
        shadowView.setImageBitmap(
            if (source == null || LayerShadowUtils.isNone(shadow)) null else LayerRenderer.createShadowBitmap(source, shadow)
        )
        updateShadowTransform(transformInfo)
    }

    /** The outline bitmap is larger than the main one, so its width grows by the same ratio. */
    private fun updateOutlineTransform(info: LayerTransformInfo) {
        outlineView.setTransform(info.copy(imageWidth = scaledWidth(info, outlineView.bitmap)))
    }

    /** The shadow is moved by its distance (canvas units, also divided by aspectWidth for y). */
    private fun updateShadowTransform(info: LayerTransformInfo) {
        val aspect = if (info.aspectWidth > 0) info.aspectWidth.toFloat() else 1f
        shadowView.setTransform(
            info.copy(
                centerX = info.centerX + shadow.distanceX / aspect,
                centerY = info.centerY + shadow.distanceY / aspect * widthToHeight(),
                imageWidth = scaledWidth(info, shadowView.bitmap)
            )
        )
    }

    private fun widthToHeight(): Float = if (height > 0) width.toFloat() / height else 1f

    private fun scaledWidth(info: LayerTransformInfo, effect: Bitmap?): Int {
        val main = bitmap
        return if (main != null && effect != null && main.width > 0) info.imageWidth * effect.width / main.width else info.imageWidth
    }

    /** True when the layer shows a pixel at ([x], [y]) of this view. */
    fun hitTest(x: Float, y: Float): Boolean =
        visibility == View.VISIBLE && (mainView.hitTest(x, y) || outlineView.hitTest(x, y))

    override fun exportBitmap(value: Boolean): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawLayers(Canvas(out), width, height)
        return out
    }

    override suspend fun drawAsync(canvas: Canvas) {
        if (visibility != View.VISIBLE) return
        drawLayers(canvas, canvas.width, canvas.height)
    }

    private fun drawLayers(canvas: Canvas, w: Int, h: Int) {
        shadowView.drawLayer(canvas, w, h)
        outlineView.drawLayer(canvas, w, h)
        mainView.drawLayer(canvas, w, h)
    }

    companion object {
        /** The bitmap with 120 taken off red, green and blue (a sample layer's look). */
        @JvmStatic
        fun darken(source: Bitmap): Bitmap {
            val matrix = ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, -120f,
                    0f, 1f, 0f, 0f, -120f,
                    0f, 0f, 1f, 0f, -120f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            Canvas(out).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
            return out
        }
    }
}
