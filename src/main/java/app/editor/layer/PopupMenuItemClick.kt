/*
 * Handles a click on one popup menu item. Every action code does the same thing: it passes the
 * clicked item view and the anchor's id to the preview's menuCallbacks, then dismisses the popup.
 * The chosen item is therefore known only from the view passed.
 */
package app.editor.layer

import android.view.View
import android.widget.PopupWindow
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView

class PopupMenuItemClick(
  val preview: EditorPreviewView,
  val anchor: View,
  val popup: PopupWindow,
  val action: Int
) : (View) -> Unit {

  override fun invoke(v: View) {
    when (action) {
      // bring front
      0 -> {
        preview.menuCallbacks?.invoke(v, anchor.id)
        popup.dismiss()
      }

      // lock / unlock
      1 -> {
        preview.menuCallbacks?.invoke(v, anchor.id)
        popup.dismiss()
      }

      // bring back
      2 -> {
        preview.menuCallbacks?.invoke(v, anchor.id)
        popup.dismiss()
      }

      // duplicate
      3 -> {
        preview.menuCallbacks?.invoke(v, anchor.id)
        popup.dismiss()
      }

      // delete
      else -> {
        preview.menuCallbacks?.invoke(v, anchor.id)
        popup.dismiss()
      }
    }
  }

}
