/*
 * Routes every event from the tool view model's event flow to the fragment's handleError; a newer
 * event cancels handling of an older one that is still suspended.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class EditorErrorCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getToolViewModel().eventFlow.collectLatest(fragment::handleError)
    }
}
