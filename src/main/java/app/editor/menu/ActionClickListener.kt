/*
 * Routes events from the background menu by index. Most indices pass the clicked view and the
 * current item to the view's callback, and any optional callback that is null turns the event into
 * a no-op.
 */
package app.editor.menu

import android.view.View
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundView

class ActionClickListener(
    val view: EditorMenuBackgroundView,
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
                // Stores the toggled copy on the view before the callback runs, so the callback
                // and later events see the new lock state.
                view.item = view.item.copy(isLocked = !view.item.isLocked)
                view.callback?.invoke(v, view.item)
            }

            3 -> {
                val v = p1 as View
                view.callback?.invoke(v, view.item)
            }

            4 -> {
                val v = p1 as View
                view.item = view.item.copy(isLocked = !view.item.isLocked)
                view.callback?.invoke(v, view.item)
            }

            5 -> {
                val v = p1 as View
                // Sends only the item; the clicked view is not passed on.
                view.generateBackgroundCallback?.invoke(view.item)
            }

            else -> {
                // Here the argument is a color string. The recolored copy, with a fresh transform,
                // goes to replaceColorCallback and is not stored on the view.
                val color = p1 as String
                view.replaceColorCallback?.invoke(
                    view.item.copy(
                        color,
                        null,
                        transformInfo = LayerTransformInfo()
                    )
                )
            }
        }
    }
}
