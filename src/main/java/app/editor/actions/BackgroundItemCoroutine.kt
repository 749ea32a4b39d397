/*
 * Builds the editor's background item from a template and applies it. A missing background becomes
 * a default one, and its origin path becomes a resolved URI. The finished item is applied on the
 * main thread.
 */
package app.editor.actions

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ui.support.TransformInfoFactory

suspend fun backgroundItem(template: Template, activity: LayerEditorActivity) {
    val background = template.background ?: Background()
    val aspectRatio = activity.aspectRatio
    val backgroundViewId = activity.previewView.layerContainerView.backgroundView.id
    val defaultBackgroundName = activity.getString(R.string.common_background)

    // Placing the background needs both the image and its position; if either is missing, an
    // untransformed default is used.
    val transformInfo = if (background.position == null || background.image == null) {
        LayerTransformInfo()
    } else {
        TransformInfoFactory.createTransformInfo(
            background.image!!,
            background.position!!,
            aspectRatio,
            isMasking = false,
            isReplaceable = false
        )
    }
    val backgroundColor = background.color
    val originUri = background.image?.originPath?.let { Uri.parse(it) }
    val editorMenuBackgroundItem = EditorMenuBackgroundItem(
        color = backgroundColor, uri = originUri, title = background.label ?: defaultBackgroundName,
        layerId = backgroundViewId, transformInfo = transformInfo, generationStyleId = background.generationStyleId
    )
    // With no origin path, resolution is skipped. A path that fails to resolve leaves the item
    // with a null URI instead of aborting.
    val resolvedUri = editorMenuBackgroundItem.uri?.let { activity.viewModel.resolveAssetUri(it) }
    val finalBackgroundItem = editorMenuBackgroundItem.copy(uri = resolvedUri)
    // View updates must run on the main thread, whichever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        activity.applyBackgroundItem(finalBackgroundItem)
    }
}
