/*
 * The same adapter as CollectFlowJob, used by the fragment collector; invoke passes the scope on
 * as the receiver.
 */
package ui.support

import kotlinx.coroutines.CoroutineScope

class CollectValueJob(
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
