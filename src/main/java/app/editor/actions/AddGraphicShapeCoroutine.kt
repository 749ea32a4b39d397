/*
 * Builds an image layer from a graphic shape under a fresh view id, swaps its URI for a resolved
 * asset URI and adds it to the editor; if resolution returns null, nothing is added.
 */
package app.editor.actions

import android.view.View
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import helpers.EditorHelpers

suspend fun addGraphicShape(shape: ImageGraphicShape, activity: LayerEditorActivity) {
    val imageItem = EditorHelpers.createImageItemFromShape(shape, activity.aspectRatio, View.generateViewId())
    val title = imageItem.title.takeIf { it.isNotBlank() } ?: " Graphic"
    val assetUri = activity.viewModel.resolveAssetUri(imageItem.uri) ?: return
    val layerItem = imageItem.copy(uri = assetUri, title = title, isGraphic = true)
    activity.addLayer(layerItem)
}
