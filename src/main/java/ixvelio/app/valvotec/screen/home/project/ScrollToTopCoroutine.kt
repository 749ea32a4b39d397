/*
 * Waits 150 ms and then smoothly scrolls the project list back to its first position.
 */
package ixvelio.app.valvotec.screen.home.project

import kotlinx.coroutines.delay

// Coroutine function for scrollToTop
suspend fun scrollToTopCoroutine(fragment: RecentProjectFragment) {
    delay(150L)
    fragment.binding.recyclerView.smoothScrollToPosition(0)
}
