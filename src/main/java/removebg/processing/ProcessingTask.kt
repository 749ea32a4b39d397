/*
 * Waits one second, then hands the failed API result to the view model's error handling; it must
 * run inside a coroutine.
 */
package removebg.processing

import app.result.ApiError
import removebg.RemoveBackgroundViewModel
import kotlinx.coroutines.delay

class ProcessingTask(
    private val activity: RemoveBackgroundViewModel,
    private val result: ApiError
) {

    suspend operator fun invoke()  {
        delay(1000L)
        activity.handleApiError(result)
    }
}
