package app.editor.actions

import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import tools.EditorTool
import util.PreferencesUtils

suspend fun handleEditorEvent(event: EditorEvent, activity: LayerEditorActivity) {
    when (event) {
        is ErrorResult -> {
            activity.replaceImageLayer(event.layerId, false)
            activity.onLayerUpdated()
            // Resetting to IdleState lets a later result equal to this one be emitted again, since
            // a StateFlow drops values equal to its current one.
            activity.viewModel.eventState.update { IdleState }
        }
        DismissEvent -> {
            PreferencesUtils.showDialog(activity)
        }
        is SuccessResult -> {
            activity.replaceImageLayer(event.layerId, true, event.uri, EditorTool.AUTO_LIGHT)
            activity.onLayerUpdated()
            activity.viewModel.eventState.update { IdleState }
        }
        IdleState -> Unit
    }
}
