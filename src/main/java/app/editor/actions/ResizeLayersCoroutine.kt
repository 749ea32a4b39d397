/*
 * Applies a resize result to every layer in the editor. It records each layer's transform,
 * switches the activity to the new aspect ratio, and derives a target size from the old ratio and
 * the resize type. Each transform is then recentred and rescaled, and the result is pushed to the
 * matching layer view.
 */
package app.editor.actions

import android.view.View
import app.layer.LayerView
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity

suspend fun resizeLayers(
    activity: LayerEditorActivity,
    resizeResult: ResizeActivity.ResizeResult,
) {
    // Transforms are read before the aspect ratio changes, so they describe the layout as it was
    // before the resize.
    val metadataPairs = activity.layerItems.map { it to activity.getLayerTransformInfo(it.layerId) }
    val newAspectRatio = resizeResult.newAspectRatio
    activity.setAspectRatio(newAspectRatio)
    val source = resizeResult.originalAspectRatio
    // Only the FIT and FILL types are accepted. Any other type throws, but only after the aspect
    // ratio has already been changed.
    val result = when (resizeResult.type) {
        "FIT" -> {
            n_2.C(
                source.width.toFloat() / source.height,
                newAspectRatio.width,
                newAspectRatio.height
            )
        }

        "FILL" -> {
            n_2.B(
                source.width.toFloat() / source.height,
                newAspectRatio.width,
                newAspectRatio.height
            )
        }

        else -> throw IllegalStateException("Illegal Resize Type: " + resizeResult.type)
    }
    val list = metadataPairs.map { pair ->
        val layerItem = pair.first
        val transformInfo = pair.second
        val adjustedTransform = if (transformInfo == null) {
            null
        } else {
            // Offsets from the centre are scaled by the result width over the new width. For
            // example, centerX 0.75 with result width 500 and new width 1000 gives
            // 0.25*500/1000+0.5 = 0.625.
            val adjustedCenterX =
                (result.width * (transformInfo.centerX - 0.5f)) / newAspectRatio.width + 0.5f
            val adjustedCenterY =
                (result.height * (transformInfo.centerY - 0.5f)) / newAspectRatio.height + 0.5f
            // Scale is multiplied by the result width over the transform's previous aspectWidth,
            // and aspectWidth is then set to the new width.
            val scaleFactor = result.width.toFloat() / transformInfo.aspectWidth

            transformInfo.copy(
                centerX = adjustedCenterX,
                centerY = adjustedCenterY,
                scaleX = transformInfo.scaleX * scaleFactor,
                scaleY = transformInfo.scaleY * scaleFactor,
                aspectWidth = newAspectRatio.width,
            )
        }
        layerItem to adjustedTransform
    }
    for (item in list) {
        // Layers with no transform, or with no matching LayerView, are skipped.
        val transform = item.second ?: continue
        val layerView = activity.previewView.layerContainerView
            .findViewById<View?>(item.first.layerId) as? LayerView ?: continue
        layerView.setTransform(transform)
    }
}
