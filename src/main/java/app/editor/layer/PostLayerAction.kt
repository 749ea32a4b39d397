/*
 * Runs after a layer operation. It deselects the view if asked, refreshes it if asked, and always
 * clears the shared holder's element.
 */
package app.editor.layer

import android.view.View
import kotlin.jvm.internal.Ref
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView

class PostLayerAction(
  val deselect: Boolean,
  val preview: EditorPreviewView,
  val view: View,
  val refresh: Boolean,
  val holder: Ref.ObjectRef<Any?>
) : () -> Unit {

  override fun invoke() {
    if (deselect) {
      preview.setLayerSelected(view, false)
    }

    if (refresh) {
      preview.refreshView(view)
    }

    holder.element = null
  }
}
