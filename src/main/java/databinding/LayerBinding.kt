package databinding

import android.view.View
import android.widget.LinearLayout
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerImageView

/**
 * View binding of view_layer_wrapper (a merge layout under app.layer.LayerWrapperView): the
 * shadow, outline and main image of a layer and the tap-to-replace hint of a sample layer.
 */
class LayerBinding(
    val root: View,
    val main: LayerImageView,
    val outline: LayerImageView,
    val shadow: LayerImageView,
    val tapToReplace: LinearLayout,
) {
    /** The layer's handle: the tap-to-replace hint (a tap on it while shown selects the layer for replacing). */
    val handleView: View
        get() = tapToReplace
}
