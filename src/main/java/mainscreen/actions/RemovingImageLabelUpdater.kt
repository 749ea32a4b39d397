/*
 * Replaces removingImage with the given data, keeping the label of the value it replaces, or null
 * when that value is null.
 */
package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/**
 * Publishes the given data while keeping the label that is currently shown.
 */
class RemovingImageLabelUpdater(
    private val viewModel: HomeViewModel,
    private val data: RemovingImageData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.removingImage
        var success = false
        // On a failed compareAndSet the value is re-read, so the kept label comes from the value
        // actually replaced.
        while (!success) {
            val oldValue = state.value
            val currentLabel = oldValue?.label
            val result = data.copy(label = currentLabel)
            success = state.compareAndSet(oldValue, result)
        }
    }
}
