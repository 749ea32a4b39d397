/*
 * Runs the action as a ScrollAction under the holder's mutation lock at the given priority, with
 * the holder's receiver, inside coroutineScope, so the call returns only after all child
 * coroutines finish.
 */
package app.codec

import kotlinx.coroutines.coroutineScope
import mutation.MutationLock
import mutation.MutationPriority
import mutation.runLocked
import scrolling.ScrollStateHolder

suspend fun scrollExclusively(
    request: ScrollStateHolder,
    priority: MutationPriority,
    action: (Any?, Any?) -> Any?,
) {
    val lock = request.mutex as MutationLock
    val receiver = request.receiver as ScrollReceiver
    val body = ScrollAction(request, action, null)
    coroutineScope {
        runLocked(priority, lock, body, receiver)
    }
}
