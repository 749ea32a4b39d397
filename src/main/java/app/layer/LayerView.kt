package app.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.editor.layer.GestureTransform
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo

/**
 * A layer drawn in the editor's canvas (LayerLayout). Its place is [transformInfo]: centre as a
 * fraction of the canvas, width in canvas units of aspectWidth, rotation and signed scales.
 */
interface LayerView {
    val transformInfo: LayerTransformInfo

    val view: View

    /** The canvas view that holds the layer. */
    val parentView: View
        get() = view.parent as View

    fun setTransform(info: LayerTransformInfo)

    /** The live state of a running two-finger gesture on the layer. */
    fun setGestureTransform(transform: GestureTransform)

    fun setLayerAlpha(value: Float)

    /** Rotation in degrees. */
    fun setLayerRotation(value: Float)

    /** Horizontal skew (tan of the angle). */
    fun setSkew(value: Float)

    /** Size factor; the signs of scaleX/scaleY (the flips) are kept. */
    fun setScale(value: Float)

    /** Horizontal offset of the centre, as a fraction of the canvas width. */
    fun setTranslation(value: Float)

    /** The layer as drawn on the canvas view, for the tap hit test; [exportBitmap] by default. */
    fun renderBitmap(value: Boolean): Bitmap? = exportBitmap(value)

    /** The layer as drawn on the canvas, at the canvas view's size; null before it has a size. */
    fun exportBitmap(value: Boolean): Bitmap?

    /** Draws the layer onto [canvas], which covers the template at its aspect ratio size. */
    suspend fun drawAsync(canvas: Canvas)
}
