/*
 * Swaps the image of an existing layer for a graphic shape while keeping its layerId and
 * transform, and marks the layer as replaced and graphic. If the asset URI cannot be resolved, the
 * layer stays unchanged.
 */
package app.editor.actions

import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import helpers.EditorHelpers

suspend fun replaceImageLayer(shape: ImageGraphicShape, activity: LayerEditorActivity, item: EditorMenuImageItem) {
    val importedImage = EditorHelpers.createImageItemFromShape(shape, activity.aspectRatio, item.layerId)
    val assetUri = activity.viewModel.resolveAssetUri(importedImage.uri) ?: return
    val newItem = item.copy(uri = assetUri, title = importedImage.title.takeIf { it.isNotBlank() } ?: "Graphic", transformInfo = item.transformInfo, wasReplaced = true, isGraphic = true)
    activity.updateLayerState(item, newItem, true)
}
