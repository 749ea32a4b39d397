/*
 * Waits 100 milliseconds, then smoothly scrolls the main menu list to a position; cancelling the
 * coroutine during the wait skips the scroll.
 */
package app.editor.menu

import kotlinx.coroutines.delay
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView

suspend fun EditorMenuMainView.scrollToPosition(position: Int) {
    delay(100)
    (binding.recyclerView as EditorMainMenuEpoxyRecyclerView).smoothScrollToPosition(position)
}
