package app.pager.refresh

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class RefreshCollector(
    val mediator: MediatorAccess,
    scope: CoroutineScope
) : FlowCollector<Unit> {

    /**
     * Each Unit emission only triggers one snapshot-and-attach pass.
     */
    override suspend fun emit(
        value: Unit
    ) {
        val accessorState = mediator.accessorState
        // Take a snapshot of the load states and hand the current value over to the state, under the lock.
        accessorState.mutex.withLock {
            val state = accessorState.state
            state.loadStates.snapshot()
            // Shares the snapshot's lock, so other mutex holders never see one step without the
            // other.
            state.attach(mediator.cache.value.current)
        }
    }

}
