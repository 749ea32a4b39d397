/*
 * Hands every mask path from the editor view model to ClearPendingContinuation, cancelling any
 * unfinished hand-off for an older path when a new one arrives.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ResultCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getEditorViewModel().maskPathFlow.collectLatest {
            ClearPendingContinuation(fragment, null).invoke(it, null)
        }
    }
}
