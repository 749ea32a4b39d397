/*
 * Collects a flow into a handler only while the owner's lifecycle is at least the given state;
 * collection is cancelled below it and restarted on re-entry.
 */
package app.valvotec.backgroundgeneration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val viewModel: Flow<Any>,
    private val handler: (Any) -> Unit
) {
    suspend fun collect() {
        owner.lifecycle.repeatOnLifecycle(state) {
            FlowEventCollector(viewModel, handler).collect()
        }
    }
}
