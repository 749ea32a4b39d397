/*
 * Calls pagerState.c only when 0 <= page < pagerState.f(). CancellationException is rethrown so
 * cancellation still propagates, and any other exception is only logged.
 */
package app.home

import app.util.functional.AppLogger
import kotlin.coroutines.cancellation.CancellationException

suspend fun scrollToPageCoroutine(
    page: Int,
    pagerState: ma.s_2
) {
    if (page >= 0) {
        if (page < pagerState.f()) {
            try {
                pagerState.c(page, 0.0f)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logger.error(e)
            }
        }
    }
}
