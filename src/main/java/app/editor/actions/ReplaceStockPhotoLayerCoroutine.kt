package app.editor.actions

import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import helpers.EditorHelpers

suspend fun replaceStockPhotoLayer(stockPhoto: StockPhotoItem, activity: LayerEditorActivity, item: EditorMenuImageItem) {
    // If either step returns null, the existing layer stays as it is. The replacement keeps
    // layerId and transform and counts as replaced.
    val importedImage = EditorHelpers.createStockPhotoItem(stockPhoto, activity.aspectRatio, item.layerId) ?: return
    val assetUri = activity.viewModel.resolveAssetUri(importedImage.uri) ?: return
    val newItem = item.copy(uri = assetUri, title = importedImage.title.takeIf { it.isNotBlank() } ?: "Unsplash", transformInfo = item.transformInfo, wasReplaced = true, isGraphic = false)
    activity.updateLayerState(item, newItem, true)
}
