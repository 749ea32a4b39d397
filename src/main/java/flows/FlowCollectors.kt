package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Collecting flows in step with a lifecycle. */
object FlowCollectors {
    /** Collects [flow] while [owner] is at least [state]; stops and restarts with it. */
    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, action: (T) -> Unit) =
        lifecycleflow.collectWithLifecycle(flow, owner, state) { action(it) }

    /** Collects [flow] while [owner] is started; a new value cancels the handling of the previous one. */
    @JvmStatic
    fun <T> collectLatest(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collectLatest { action(it) }
            }
        }
    }
}
