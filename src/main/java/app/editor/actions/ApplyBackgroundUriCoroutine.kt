/*
 * Replaces the editor background with the image at the given URI and resets its transform, all
 * while a loading indicator is shown. The indicator is hidden on both the success path and the
 * path where the URI cannot be resolved.
 */
package app.editor.actions

import android.net.Uri
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem

suspend fun applyBackgroundUri(activity: LayerEditorActivity, uri: Uri) {
    activity.viewModel.showLoading(false)
    val assetUri = activity.viewModel.resolveAssetUri(uri) ?: run {
        activity.viewModel.hideLoading()
        return
    }
    val updatedBackground: EditorMenuBackgroundItem = activity.menuController.backgroundItem.copy(null, assetUri, transformInfo = LayerTransformInfo())
    activity.updateLayerState(activity.createBackgroundItem(), updatedBackground, true, true)
    activity.viewModel.hideLoading()
}
