package adjust

import android.view.View
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustListener
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import layerchange.LayerChange
import app.layer.LayerWrapperView

/**
 * The adjust panel's listener: a preview shows the adjustments on the layer's view only; a commit
 * stores them on the layer with an ADJUST undo entry.
 */
class LayerAdjustListener(private val activity: LayerEditorActivity) : AdjustListener {
    override fun onAdjustsPreview(item: LayerItem, adjusts: List<LayerAdjust>) {
        val view = activity.previewView.layerContainerView.findViewById<View>(item.layerId)
        (view as? LayerWrapperView)?.setFilter(adjusts)
    }

    override fun onAdjustsChanged(item: LayerItem, adjusts: List<LayerAdjust>) {
        activity.updateLayer(layerId = item.layerId, filter = adjusts, layerChange = LayerChange.ADJUST)
    }
}
