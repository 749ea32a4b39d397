package app.removebg.editor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ProgressStateCollector(
    private val scope: CoroutineScope,
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (ProgressState?) -> Unit {

    /**
     * Each event starts its own coroutine in the view lifecycle scope. A later event therefore
     * never cancels work started for an earlier one.
     */
    override suspend fun invoke(event: ProgressState?) {
        if (event != null) {
            // A progress of 0 is passed on as no value
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                ProgressAction(
                    event.percent.takeIf { it != 0 },
                    fragment,
                    null,
                )
            )
        } else {
            // A null state means progress ended, so the loading and blocking views are hidden.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                HideBlockViewCoroutine(
                    fragment,
                )
            )
        }
    }
}
