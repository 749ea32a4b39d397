package app.home

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Adds no handling of its own; the 30000L bound is passed straight to withTimeoutOrNull.
 */
suspend fun delayedSkipCoroutine() {
    // Waits at most 30 seconds for the remote config
    withTimeoutOrNull(30000L) { initializeRemoteConfig() }
}
