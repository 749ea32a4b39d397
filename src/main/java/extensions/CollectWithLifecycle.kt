package extensions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: (T) -> Unit) =
    observeFlow(this, owner) { action(it) }
