/*
 * Prepares one layer and inserts it both into a caller-owned layer list and into the editor at a
 * given position. Image items may first be replaced on the IO dispatcher, while the list and
 * editor updates always run on the main dispatcher.
 */
package app.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import app.editor.menu.LayerItem

class LayerImageUpdater(
    private val index: Int,
    private val layers: ArrayList<LayerItem>,
    private val activity: LayerEditorActivity,
    private val layer: LayerItem,
) {
    suspend fun run(scope: CoroutineScope) {
        val layer = if (layer is EditorMenuImageItem) {
            // If setImageUri returns null, the original image item is kept rather than dropped.
            withContext(Dispatchers.IO) { setImageUri(activity, layer) ?: layer }
        } else {
            this.layer
        }

        // The launch is not joined, so run can return before the layer is added.
        scope.launch(context = Dispatchers.Main) {
            // Clamps an out-of-range index to an append: index 5 with 3 layers inserts at position
            // 3.
            layers.add(index.coerceAtMost(layers.size), layer)
            activity.addLayer(layer, saveUndoState = false, selectItem = false)
        }
    }
}
