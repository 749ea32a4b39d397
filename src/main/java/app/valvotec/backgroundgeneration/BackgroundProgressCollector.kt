/*
 * Computes loading progress on Dispatchers.Default, then, back in the caller's context, writes the
 * result into the view model's loading-progress flow, replacing any previous value.
 */
package app.valvotec.backgroundgeneration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.screen.backgroundgeneration.ImageProcessingViewModel

class BackgroundProgressCollector(private val viewModel: ImageProcessingViewModel) {
    suspend fun collect() {
        val progress = withContext(Dispatchers.Default) {
            viewModel.computeProgress()
        }
        viewModel._loadingProgress.update { progress }
    }
}
