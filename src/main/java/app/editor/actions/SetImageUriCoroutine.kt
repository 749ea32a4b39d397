/*
 * Resolves an image item's URI through the view model. It returns a copy with the resolved URI, or
 * null when resolution fails, and the original item is left unchanged.
 */
package app.editor.actions

import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

suspend fun setImageUri(
    activity: LayerEditorActivity,
    layerMenuImageItem: EditorMenuImageItem,
): EditorMenuImageItem? {
    val resolvedUri = activity.viewModel.resolveAssetUri(layerMenuImageItem.uri)
    return if (resolvedUri != null) {
        layerMenuImageItem.copy(
            uri = resolvedUri,
        )
    } else null
}
