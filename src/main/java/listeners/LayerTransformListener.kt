package listeners

import android.view.View
import com.facebook.appevents.h_2
import editor.EditorMenuItemFactory
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import layerchange.LayerChange

/**
 * Gets the preview's finished gestures: kind 1 records the layer's move/scale/rotate as an undo
 * entry (the item before the gesture and after it).
 */
class LayerTransformListener(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : (View, LayerChange, LayerTransformInfo, LayerTransformInfo) -> Unit {

    override fun invoke(view: View, change: LayerChange, start: LayerTransformInfo, end: LayerTransformInfo) {
        val item = activity.findLayerItem(view.id) ?: return
        val before = h_2.k(item, null, null, null, null, activity.scaleTransformInfo(start), 239)
        val after = h_2.k(item, null, null, null, null, activity.scaleTransformInfo(end), 239)
        activity.pushUndoState(EditorMenuItemFactory.createMenuItem(after, change, before))
    }
}
