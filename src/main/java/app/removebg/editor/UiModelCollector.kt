/*
 * Forwards each edit state from the editor view model's edit flow to the fragment's updateUi,
 * abandoning an unfinished update when a newer state is emitted.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class UiModelCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getEditorViewModel().editFlow.collectLatest(fragment::updateUi)
    }
}
