package app.editor.actions

import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import app.editor.layers.createStockPhotoItem

suspend fun replaceStockPhotoLayer(stockPhoto: StockPhotoItem, activity: LayerEditorActivity, item: EditorMenuImageItem) {
    // If either step returns null, the existing layer stays as it is. The replacement keeps
    // layerId and transform but drops shadow and pipeline layers.
    val importedImage = createStockPhotoItem(stockPhoto, activity.aspectRatio, item.layerId) ?: return
    val assetUri = activity.viewModel.resolveAssetUri(importedImage.uri) ?: return
    val newItem = item.copy(uri = assetUri, title = importedImage.title.takeIf { it.isNotBlank() } ?: "Unsplash", transformInfo = item.transformInfo, isTemplateLayer = true, isFgLayer = false, pipelineLayer = null, isShadow = false, shadowItemLayer = null)
    activity.replaceLayerItem(item, newItem, true)
}
