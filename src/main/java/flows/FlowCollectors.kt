package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.valvotec.backgroundgeneration.LifecycleFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collecting flows in step with a lifecycle. */
object FlowCollectors {
    /** Collects [flow] while [owner] is at least [state]; stops and restarts with it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, action: (T) -> Unit) {
        owner.lifecycleScope.launch { LifecycleFlowCollector(owner, state, flow as Flow<Any>, action as (Any) -> Unit).collect() }
    }

    /** Collects [flow] while [owner] is started; a new value cancels the handling of the previous one. */
    @JvmStatic
    fun <T> collectLatest(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Unit) =
        collectWithLifecycle(flow, owner, Lifecycle.State.STARTED, action)
}
