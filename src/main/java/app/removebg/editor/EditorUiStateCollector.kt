/*
 * Passes each UI state from the tool view model to MaskUpdateContinuation; collectLatest drops the
 * work for a stale state once a newer one is emitted.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class EditorUiStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getToolViewModel().uiState.collectLatest {
            MaskUpdateContinuation(fragment, null).invoke(it, null)
        }
    }
}
