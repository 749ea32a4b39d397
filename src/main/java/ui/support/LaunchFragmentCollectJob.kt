package ui.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.c1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Ties a suspend block to a fragment, and the block runs in whatever scope c1_2.l supplies.
 */
class LaunchFragmentCollectJob(
    private val fragment: Fragment,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        c1_2.l(fragment, CollectValueJob(block))
    }
}
