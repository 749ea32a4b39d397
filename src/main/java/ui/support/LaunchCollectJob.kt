package ui.support

import androidx.appcompat.app.j
import androidx.lifecycle.c1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Ties a suspend block to an activity, and the block runs in whatever scope c1_2.l supplies.
 */
class LaunchCollectJob(
    private val activity: j,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        c1_2.l(activity, CollectFlowJob(block))
    }
}
