/*
 * Sends events from the editor view model's event flow to the fragment's handleError, the same
 * handler that EditorErrorCollector uses for the tool view model's events.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ErrorStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getEditorViewModel().eventFlow.collectLatest(fragment::handleError)
    }
}
