/*
 * Stacks a background layer under an image of the concept to show how a resize would look; the
 * background is added first so the image draws on top.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerBackgroundView

class ResizePreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val backgroundView: LayerBackgroundView by lazy {
        LayerBackgroundView(context, null)
    }

    private val conceptView: ImageView by lazy {
        ImageView(context)
    }

    init {
        addView(backgroundView)
        addView(conceptView)
    }

    /**
     * Sets only the background's transform; the concept image is positioned solely by its scale
     * type.
     */
    fun setTransformInfo(info: LayerTransformInfo) {
        backgroundView.setTransform(info)
    }

    fun setResizeType(type: String) {
        // FILL crops the image to cover the view, FIT shows it whole inside it; any other string
        // throws.
        val scaleType = when (type) {
            "FILL" -> ImageView.ScaleType.CENTER_CROP
            "FIT" -> ImageView.ScaleType.FIT_CENTER
            else -> throw IllegalStateException("Illegal Resize Type: $type")
        }
        conceptView.scaleType = scaleType
    }

    fun setBackground(backgroundInfo: EditorMenuBackgroundItem) {
        backgroundView.setData(backgroundInfo)
    }

    fun setConcept(conceptUri: Uri) {
        conceptView.setImageURI(conceptUri)
    }
}
