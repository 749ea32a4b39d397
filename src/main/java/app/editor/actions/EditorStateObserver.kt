/*
 * Runs handleEditorEvent for each eventState value, and a newer value cancels an unfinished
 * handler.
 */
package app.editor.actions

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

suspend fun observeEditorState(activity: LayerEditorActivity) {
    activity.viewModel.eventState.collectLatest { event -> handleEditorEvent(event, activity) }
}
