/*
 * Adapts a suspend block with a scope receiver into the function type that repeatOnLifecycle
 * takes.
 */
package ui.support

import kotlinx.coroutines.CoroutineScope

class CollectFlowJob(
    private val flow: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow(scope)
    }
}
