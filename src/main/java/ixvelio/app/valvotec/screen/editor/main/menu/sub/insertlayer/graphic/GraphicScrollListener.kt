/*
 * Keeps the category strip in step with the shape grid while the user scrolls. The category of the
 * leading completely visible shape becomes selected and is scrolled into view. Syncing pauses
 * while owner.firstLoad is false, which a category click sets, and resumes when scrolling goes
 * idle.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class GraphicScrollListener(val owner: BaseGraphicFragment<*, *>) : RecyclerView.OnScrollListener() {
    private var lastVisiblePosition = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!owner.firstLoad) {
            return
        }

        val layoutManager = owner.getItemRecyclerView().layoutManager as? GridLayoutManager ?: return

        // Scrolling down tracks the last completely visible item and scrolling up tracks the
        // first. Either result may be -1 when no item is completely visible, and the range check
        // below drops that case.
        val visibleItemPosition = if (dy > 0) {
                layoutManager.findLastCompletelyVisibleItemPosition()
            } else {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        }

        // Only a changed position starts work, and the previous job is cancelled so that only the
        // latest position updates the selection.
        if (lastVisiblePosition != visibleItemPosition) {
            lastVisiblePosition = visibleItemPosition

            owner.scope?.cancel()
            owner.scope = owner.lifecycleScope.launch {
                if (visibleItemPosition < 0 || visibleItemPosition >= owner.getItemController().items.size) {
                    return@launch
                }

                val categoryId = owner.getItemController().items[visibleItemPosition].category
                val categoryController = owner.getCategoryController()
                val index = categoryController.items.indexOfFirst { categoryId == it.id }

                if (index < 0) {
                    return@launch
                }

                val category = categoryController.items[index]
                // Assigning only when the category differs avoids an extra model rebuild.
                if (categoryController.selectedItem != category) {
                    categoryController.selectedItem = category

                    owner.getCategoryRecyclerView().scrollToPosition(index)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.firstLoad = true
        }
    }
}
