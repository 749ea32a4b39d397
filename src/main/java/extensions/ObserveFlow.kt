package extensions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import lifecycleflow.collectWithLifecycle

/** Collects [flow] into [action] while [owner] is at least started. */
fun <T> observeFlow(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWithLifecycle(flow, owner, action = action)
