/*
 * Dispatches outline sub-menu events by kind. Kind 0 resets the outline to the input item's
 * outline, kind 1 follows the enable switch, and any other kind receives a hex string without '#'
 * from the color picker.
 */
package wq

import android.graphics.Color
import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline

class OutlineActionHandler(
    val view: EditorSubMenuOutlineView,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = with(view) {
        when (kind) {
            0 -> {
                p1 as View
                val outline = inputItem.outline
                bindOutline(outline)
                applyOutline(outline)
            }
            1 -> {
                p1 as View
                if ((binding.viewTop.switchEnable as SwitchMaterial).isChecked) {
                    enableOutline()
                } else {
                    // The previous outline is saved before it is turned off. Only the id is
                    // replaced with None's, so the size, blur and color stay in currentOutline.
                    previousOutline = currentOutline
                    applyOutline(currentOutline.copy(id = LayerOutline.None.id))
                }
            }
            else -> (p1 as String).let {
                // For example, the picker result "FF0000" becomes "#FF0000", which marks the
                // matching swatch and is parsed into the outline color.
                val color = "#$it"
                EditorSubMenuOutlineView.colorControllerOf(this).setSelectedItem(color)
                applyOutline(currentOutline.copy(color = Color.parseColor(color)))
            }
        }
    }
}
