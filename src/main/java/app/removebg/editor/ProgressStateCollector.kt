/*
 * Turns each loading state into UI work on the fragment's view lifecycle. A non-null state shows
 * its message through ShowMessageContinuation, and null hides the block view.
 */
package app.removebg.editor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import loading.LoadingState
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ProgressStateCollector(
    private val scope: CoroutineScope,
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (LoadingState?) -> Unit {

    override suspend fun invoke(event: LoadingState?) {
        // For example, text 0 reaches ShowMessageContinuation as null and text 5 arrives as 5.
        if (event != null) {
            // A progress of 0 is passed on as no value
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                ShowMessageContinuation(
                    event.text.takeIf { it != 0 },
                    fragment,
                )
            )
        } else {
            // launchWhenStarted runs the block only while the view lifecycle is at least STARTED
            // and cancels it when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                HideBlockViewCoroutine(
                    fragment,
                )
            )
        }
    }
}
