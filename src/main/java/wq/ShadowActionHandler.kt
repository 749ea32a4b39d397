/*
 * Dispatches shadow sub-menu events by kind. Kind 0 follows the enable switch, kinds 1 to 4 choose
 * a preset LayerShadow, kind 5 restores the input item's shadow, and any other kind receives a
 * picker hex string without '#'.
 */
package wq

import android.graphics.Color
import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

class ShadowActionHandler(
    val view: EditorSubMenuShadowView,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = with(view) {
        when (kind) {
            0 -> {
                p1 as View
                if ((binding.viewTop.switchEnable as SwitchMaterial).isChecked) {
                    enableShadow()
                } else {
                    // The shadow is saved before it is disabled. Only the id becomes None's, so
                    // the other fields stay in currentShadow.
                    previousShadow = currentShadow
                    applyShadow(currentShadow.copy(id = LayerShadow.None.id))
                }
            }
            1 -> {
                p1 as View
                selectShadow(LayerShadow.Below)
            }
            2 -> {
                p1 as View
                selectShadow(LayerShadow.Right)
            }
            3 -> {
                p1 as View
                selectShadow(LayerShadow.BelowRight)
            }
            4 -> {
                p1 as View
                selectShadow(LayerShadow.BelowLeft)
            }
            5 -> {
                p1 as View
                selectShadow(inputItem.shadow)
            }
            else -> (p1 as String).let {
                // For example, "00FF00" becomes "#00FF00", which selects the swatch and is parsed
                // into the shadow color.
                val color = "#$it"
                EditorSubMenuShadowView.colorControllerOf(this).setSelectedItem(color)
                applyShadow(currentShadow.copy(color = Color.parseColor(color)))
            }
        }
    }
}
