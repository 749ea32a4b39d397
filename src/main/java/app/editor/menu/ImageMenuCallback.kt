/*
 * Dispatches image menu events by index to the view's callbacks. Indices 0 to 4, 6 to 8 and 10 to
 * 12 pass the clicked view and the current item unchanged. Index 9 and any index outside 0 to 12
 * first flip the item's lock flag. Index 5 takes a color name instead of a view.
 */
package app.editor.menu

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageView

class ImageMenuCallback(
    val view: EditorMenuImageView,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            1 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            2 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            3 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            4 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            5 -> {
                val colorName = p1 as String
                // Passes the item and the name as given, without changing the stored item.
                view.colorCallback?.invoke(view.item, colorName)
            }

            6 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            7 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            8 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            9 -> {
                val v = p1 as View
                // The toggled copy replaces view.item before the callback runs, so an unlocked
                // item arrives locked and a second toggle restores it.
                view.item = view.item.copy(isLocked = !view.item.isLocked)
                view.callback?.invoke(v, view.item)
            }

            10 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            11 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            12 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            else -> {
                // Any index not listed, including negative ones, lands here and toggles the lock
                // in the same way as index 9.
                val v = p1 as View
                view.item = view.item.copy(isLocked = !view.item.isLocked)
                view.callback?.invoke(v, view.item)
            }
        }
    }
}
