/*
 * Waits for one GestureEvent from the channel while a child coroutine loops in waitWhileActive,
 * and the child is cancelled whether receive returns or throws.
 */
package app.codec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

suspend fun awaitResult(ctx: CoroutineScope, block: Channel<*>): GestureEvent {
    val child = ctx.launch {
        waitWhileActive(this)
    }
    return try {
        block.receive() as GestureEvent
    } finally {
        child.cancel(null)
    }
}
