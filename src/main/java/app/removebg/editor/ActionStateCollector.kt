/*
 * Watches the editor view model's crop path flow and passes every emitted value to
 * NavigateToCropContinuation.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ActionStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler as soon as a newer path arrives.
        fragment.getEditorViewModel().cropPathFlow.collectLatest {
            NavigateToCropContinuation(fragment, null).invoke(it, null)
        }
    }
}
