package ui.support

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Ties a suspend block to an activity, and the block runs while the activity is at least STARTED.
 */
class LaunchCollectJob(
    private val activity: AppCompatActivity,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, CollectFlowJob(block))
    }
}
