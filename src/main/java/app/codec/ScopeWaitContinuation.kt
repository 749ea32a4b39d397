/*
 * Loops while the given scope's context is active, and each pass suspends on a call made through
 * the current coroutine context.
 */
package app.codec

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun waitWhileActive(scope: CoroutineScope) {
    while (scope.coroutineContext.isActive) {
        androidx.compose.runtime.b_2.l(coroutineContext).k(ConstraintLayoutParams(1))
    }
}
