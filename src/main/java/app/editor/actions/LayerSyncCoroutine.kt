/*
 * Saves the editor's layers, each paired with its current transform from getLayerTransformInfo,
 * while a loading indicator is shown, then runs the callback.
 */
package app.editor.actions

import com.facebook.appevents.h_2
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

internal suspend fun LayerEditorActivity.LayerSyncCoroutine(onComplete: () -> Unit) {
    viewModel.showLoading(animated = false)
    try {
        viewModel.saveLayers(
            baseLayer = createBackgroundItem(),
            layers = layerItems.map { h_2.k(it, null, null, null, null, getLayerTransformInfo(it.layerId), 239) },
            aspectRatio = this@LayerSyncCoroutine.aspectRatio
        )
    } finally {
        viewModel.hideLoading()
    }
    // Reached only if saveLayers returns normally; an exception or cancellation skips
    // the callback.
    onComplete()
}
