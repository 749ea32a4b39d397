package ui.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Ties a suspend block to a fragment, and the block runs while the fragment is at least STARTED.
 */
class LaunchFragmentCollectJob(
    private val fragment: Fragment,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, CollectValueJob(block))
    }
}
