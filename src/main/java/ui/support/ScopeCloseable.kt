/*
 * A closeable coroutine scope over the given context, so close() or a use block cancels the
 * context's Job and its coroutines.
 */
package ui.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class ScopeCloseable(
    context: CoroutineContext,
) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancel()
    }
}
