package app.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo

/**
 * A layer drawn in the editor's canvas (LayerLayout). Its place is [transformInfo]: centre as a
 * fraction of the canvas, width in canvas units of aspectWidth, rotation and signed scales.
 */
interface LayerView {
    val transformInfo: LayerTransformInfo

    val view: View

    fun setTransform(info: LayerTransformInfo)

    /** The layer as drawn on the canvas, at the canvas view's size; null before it has a size. */
    fun exportBitmap(value: Boolean): Bitmap?

    /** Draws the layer onto [canvas], which covers the template at its aspect ratio size. */
    suspend fun drawAsync(canvas: Canvas)
}
