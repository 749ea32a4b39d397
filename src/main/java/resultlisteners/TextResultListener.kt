package resultlisteners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import helpers.EditorHelpers
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

/**
 * Result of the text dialog ("data" = the edited TextItem) for [item], or for a new text layer
 * when [item] is null: an empty text removes the layer, a changed one updates it (its width follows
 * the new text), a new one is added. The same logic is app/dispatch2/ActionDispatcher's text
 * branch (kind 25).
 */
class TextResultListener(
    private val kind: Int,
    private val item: EditorMenuTextItem?,
    private val activity: LayerEditorActivity,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A null result means the dialog closed with no text, and nothing changes.
        val data: TextItem = result.getParcelable("data") ?: return
        if (data == item?.textItem) return
        if (data.text.isBlank()) {
            // Empty text with no existing layer adds nothing.
            if (item != null) activity.removeLayer(item, true)
        } else if (item != null) {
            (activity.findLayerItem(item.layerId) as? EditorMenuTextItem)?.let {
                // The item is built only for its widths, so the layer keeps its other transform
                // fields while its width follows the new text.
                val created = EditorHelpers.createTextMenuItem(activity, data, activity.aspectRatio, it.layerId)
                activity.updateLayerState(
                    it,
                    it.copy(
                        textItem = data,
                        transformInfo = it.transformInfo.copy(
                            imageWidth = created.transformInfo.imageWidth,
                            aspectWidth = created.transformInfo.aspectWidth
                        )
                    ),
                    true
                )
            }
        } else {
            // A new layer gets a fresh view id as its layer id.
            activity.addLayer(
                EditorHelpers.createTextMenuItem(activity, data, activity.aspectRatio, View.generateViewId()),
                true,
                true
            )
        }
    }
}
