/*
 * Maps main menu clicks to one of three callbacks by index: 0 resizes, 1 adds text and any other
 * index inserts. A null callback does nothing.
 */
package app.editor.menu

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuMainView

class MainMenuCallback(
    val view: EditorMenuMainView,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast runs first, so an argument that is not a View throws before any callback is
        // reached.
        val v = p1 as View
        when(index) {
            0 -> {
                view.resizeCallback?.invoke()
            }
            1 -> {
                view.addTextCallback?.invoke()
            }
            else -> {
                view.insertCallback?.invoke()
            }
        }
    }
}
