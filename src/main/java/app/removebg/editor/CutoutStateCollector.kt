/*
 * Waits for non-null bitmaps from the editor view model and passes each one to
 * ReturnResultContinuation, so null emissions never reach the result step.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class CutoutStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A newer bitmap cancels an earlier hand-off that is still suspended.
        fragment.getEditorViewModel().bitmapFlow.filterNotNull().collectLatest {
            ReturnResultContinuation(fragment, null).invoke(it, null)
        }
    }
}
