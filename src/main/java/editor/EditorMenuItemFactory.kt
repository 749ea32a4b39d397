/*
 * Wraps an edited layer item and its change into an undo state, narrowing the previous item to the
 * new item's type.
 */
package editor

import app.editor.menu.LayerItem
import layerchange.LayerChange
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

object EditorMenuItemFactory {
    fun createMenuItem(
        newItem: LayerItem, action : LayerChange,previousItem: LayerItem? = null,
        integer: Int? = 0): LayerUndoState {
        // Any other item type throws IllegalStateException.
        return when {
            newItem is EditorMenuImageItem -> {
                // A previous item of a different class becomes null rather than failing the cast.
                val previous = previousItem as? EditorMenuImageItem
                LayerUndoState(newItem, action, integer, previous)
            }

            newItem is EditorMenuTextItem -> {
                val previous = previousItem as? EditorMenuTextItem
                LayerUndoState(newItem, action, integer, previous)
            }

            newItem is EditorMenuBackgroundItem -> {
                val previous = previousItem as? EditorMenuBackgroundItem
                // Background items always store -1 instead of the passed integer.
                LayerUndoState(newItem, action, -1, previous)
            }

            else -> error("Illegal class ${newItem::class.java}")
        }
    }
}
