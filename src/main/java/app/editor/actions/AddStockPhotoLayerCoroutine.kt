/*
 * Turns a stock photo into an editor layer sized to the activity's current aspect ratio and adds
 * it to the activity. If creating the item or resolving its URI yields null, the call returns
 * without adding a layer.
 */
package app.editor.actions

import android.view.View
import helpers.EditorHelpers
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

suspend fun addStockPhotoLayer(
    stockPhoto: StockPhotoItem, activity: LayerEditorActivity,
) {
    val aspectRatio = activity.aspectRatio
    val viewId = View.generateViewId()
    val layerStockPhotoItem = EditorHelpers.createStockPhotoItem(stockPhoto, aspectRatio, viewId) ?: return
    val title = layerStockPhotoItem.title
    // Blank titles, including whitespace-only ones, fall back to a fixed default title.
    val titleNonEmpty = if (!title.isBlank()) title else null
    val actualTitle = titleNonEmpty ?: "Unsplash"
    val resolvedUri = activity.viewModel.resolveAssetUri(layerStockPhotoItem.uri) ?: return
    activity.addLayer(
        layerStockPhotoItem.copy(
        uri = resolvedUri, title = actualTitle
        )
    )
}
