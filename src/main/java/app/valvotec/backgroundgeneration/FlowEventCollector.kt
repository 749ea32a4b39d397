/*
 * Feeds flow values to a handler through collectLatest; collect suspends until the flow ends.
 */
package app.valvotec.backgroundgeneration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FlowEventCollector(
    private val flow: Flow<Any>,
    private val handler: (Any) -> Unit
) {
    suspend fun collect() {
        flow.collectLatest { handler(it) }
    }
}
