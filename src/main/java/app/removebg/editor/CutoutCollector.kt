/*
 * Feeds each loading state from the editor view model's job flow into one ProgressStateCollector,
 * which schedules either a message or the hiding of the block view.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class CutoutCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A single collector instance serves every emission of the flow.
        fragment.getEditorViewModel().jobFlow.collectLatest(
            ProgressStateCollector(
                scope,
                fragment,
            )
        )
    }
}
