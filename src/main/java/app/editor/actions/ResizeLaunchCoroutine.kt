/*
 * Captures the preview's layer container as a PNG, saves it through the view model and launches
 * ResizeActivity with the aspect ratio, the current background item and the saved uri. If saving
 * yields null, nothing is launched.
 */
package app.editor.actions

import android.content.Intent
import android.graphics.Bitmap
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity

/**
 * Saves a bitmap of the current preview and opens ResizeActivity.
 */
suspend fun resizeLaunchCoroutine(activity: LayerEditorActivity) {
    val previewView = activity.previewView
    val bitmap = previewView.layerContainerView.renderViewLayers()
    val uri = activity.viewModel.stateStore.saveBitmapWithDefaults(bitmap, Bitmap.CompressFormat.PNG) ?: return

    val data = ResizeActivity.ResizeData(
        activity.aspectRatio,
        activity.createBackgroundItem(),
        uri
    )

    val intent = Intent(activity, ResizeActivity::class.java).putExtra("data", data)
    activity.photoPickerLauncher.launch(intent)
}
