package app.editor.actions

import android.net.Uri
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

// Kind 0 adds the shape as a layer, any other kind imports it as an image sized to the canvas
class ShapeActionCallback(val activity: LayerEditorActivity, val shape: ImageGraphicShape, val kind: Int) : () -> Unit {

    /**
     * When this runs as a deferred action, it uses the canvas aspect ratio at invoke time, not at
     * the moment the shape was picked.
     */
    override fun invoke() {
        val shape = shape
        val activity = activity
        when (kind) {
            0 -> {
                activity.onImageShapeSelected(shape)
            }
            else -> {
                val uri = Uri.parse(shape.getResizePath(activity.aspectRatio.width, activity.aspectRatio.height))
                activity.importImage(uri)
            }
        }
    }
}
