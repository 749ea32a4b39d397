package app.home

import hn.f0_2

/**
 * Adds no handling of its own; the 30000L bound is passed straight to f0_2.L.
 */
suspend fun delayedSkipCoroutine() {
    // Waits at most 30 seconds for the remote config
    f0_2.L(30000L) { awaitDismissCoroutine() }
}
