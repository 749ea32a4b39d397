package app.editor.actions

import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import app.editor.layers.createImageItemFromShape

suspend fun replaceImageLayer(shape: ImageGraphicShape, activity: LayerEditorActivity, item: EditorMenuImageItem) {
    // Reusing item.layerId and item.transformInfo keeps the layer's identity, position and size.
    // An unresolved asset URI leaves the layer untouched.
    val importedImage = createImageItemFromShape(shape, activity.aspectRatio, item.layerId)
    val assetUri = activity.viewModel.resolveAssetUri(importedImage.uri) ?: return
    val newItem = item.copy(uri = assetUri, title = importedImage.title.takeIf { it.isNotBlank() } ?: "Graphic", transformInfo = item.transformInfo, isTemplateLayer = true, isFgLayer = true, isShadow = false, shadowItemLayer = null)
    activity.replaceLayerItem(item, newItem, true)
}
