package layereditor

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

/**
 * Done buttons of the image (kind 0), background (1) and text (2) menus end the selection; kind 3,
 * the shade over the canvas while a sub-menu is open, closes the sub-menus.
 */
class LayerEditorClickListener(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> activity.setSubMenuVisibility()
            else -> activity.onDoneClick()
        }
    }
}
