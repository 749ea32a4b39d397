/*
 * Handles each editor event for the activity. An error result restores the layer's image, and a
 * success result applies the returned image as an auto-light change. Both then notify the activity
 * and reset eventState to IdleState. DismissEvent shows loading without animation.
 */
package app.editor.actions

import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import layerchange.LayerChange

suspend fun handleEditorEvent(event: EditorEvent, activity: LayerEditorActivity) {
    when (event) {
        is ErrorResult -> {
            activity.replaceImageLayer(event.layerId, false)
            activity.onLayerUpdated()
            // A StateFlow hands its current value to any new collector, so resetting to IdleState
            // keeps this result from being handled twice.
            activity.viewModel.eventState.update { IdleState }
        }
        DismissEvent -> {
            // The retouch upload started: a loading state shows until onLayerUpdated.
            activity.viewModel.showLoading(animated = false)
        }
        is SuccessResult -> {
            activity.updateLayerImage(event.layerId, true, event.uri, LayerChange.AUTO_LIGHT)
            activity.onLayerUpdated()
            activity.viewModel.eventState.update { IdleState }
        }
        IdleState -> Unit
    }
}
