/*
 * Serves as the click callback for both graphic lists, chosen by type. Type 0 handles a category
 * click by scrolling the shape grid to that category's block of shapes. Any other type passes the
 * clicked shape to owner.onItemClicked.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.abs

class GraphicCallback(val owner: BaseGraphicFragment<*, *>, val type: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val category = p1 as ImageGraphicCategory
                val itemPosition = p2 as Int

                // Turns off the scroll listener's category syncing so this programmatic scroll
                // does not reselect categories. Syncing turns back on when scrolling goes idle.
                owner.firstLoad = false

                // This is still the previous selection, because the category controller calls back
                // before it updates selectedItem. The value is 0 when nothing is selected.
                var firstItemPos =
                    owner.getCategoryController().selectedItem?.let { item -> owner.getCategoryController().items.indexOf(item).coerceAtLeast(0) }
                        ?: 0

                val recyclerView = owner.getItemRecyclerView()
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val spanCount = layoutManager.spanCount
                val itemList = owner.getItemController().items
                var lastItemIndex = itemList.indexOfLast {
                    it.category == category.id
                }

                if (lastItemIndex < 0) {
                    return
                }

                val firstItemIndex = itemList.indexOfFirst {
                    it.category == category.id
                }

                if (firstItemIndex < 0) {
                    return
                }

                // For a block spanning indexes 10 to 19 in a 3-column grid, the center is 14 and
                // the scroll target is 11.
                val centerPosition = (firstItemIndex + lastItemIndex) / 2
                // A jump to an adjacent category scrolls smoothly, while farther jumps move
                // instantly.
                if (abs(itemPosition - firstItemPos) <= 1) {
                    recyclerView.smoothScrollToPosition((centerPosition - spanCount).coerceAtLeast(0))
                } else {
                    recyclerView.scrollToPosition((centerPosition - spanCount).coerceAtLeast(0))
                }
            }
            else -> {
                val item = p1 as ImageGraphicShape
                val position = p2 as Int

                owner.onItemClicked(item)
            }
        }
    }
}
