/*
 * Responds to color swatch taps and to the picker button for the outline sub-menu when kind is 0,
 * or for the shadow sub-menu for any other kind. A swatch tap parses the color string and writes
 * it into the view's current outline or shadow. The picker button opens a ColorPickerDialog, and
 * an OutlineActionHandler or ShadowActionHandler receives its result.
 */
package wq

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import qq.ColorPickerDialog
import qq.ResultListenerAdapter
import ixvelio.app.valvotec.customview.ColorChangeListener
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import yd.LayerOutlineUtils
import z9.LayerShadowUtils

class ColorSelectListener(val layout: ConstraintLayout, val kind: Int) : ColorChangeListener {
    override fun onColorChanged(color: String) {
        if (kind == 0) {
            layout as EditorSubMenuOutlineView
            // When the outline is off, the tap only turns it back on, and the tapped color is not
            // applied on this call.
            if (LayerOutlineUtils.isNone(layout.currentOutline)) {
                layout.enableOutline()
            } else layout.applyOutline(layout.currentOutline.copy(color = Color.parseColor(color)))
        } else {
            layout as EditorSubMenuShadowView
            // When the shadow is off, the tap only re-enables it, and the color is dropped for
            // this tap.
            if (LayerShadowUtils.isNone(layout.currentShadow)) {
                layout.enableShadow()
            } else layout.applyShadow(layout.currentShadow.copy(color = Color.parseColor(color)))
        }
    }

    override fun onPickerClick() {
        if (kind == 0) {
            layout as EditorSubMenuOutlineView
            if (!LayerOutlineUtils.isNone(layout.currentOutline)) {
                // The picker opens only while the outline is on and the context is an
                // AppCompatActivity. The "color_picker" result listener is registered before the
                // dialog is shown.
                layout.context.let { if (it is AppCompatActivity) it else null }?.run {
                    // kind 2 applies the picked hex color to the outline
                    supportFragmentManager.setFragmentResultListener(
                        "color_picker",
                        this,
                        ResultListenerAdapter(OutlineActionHandler(layout, 2), 0),
                    )
                    ColorPickerDialog().show(supportFragmentManager, null)
                }
            }
        } else {
            layout as EditorSubMenuShadowView
            if (!LayerShadowUtils.isNone(layout.currentShadow)) {
                // Same rule as the outline branch: the shadow must be on and the context must be
                // an AppCompatActivity before the listener is set and the dialog opens.
                layout.context.let { if (it is AppCompatActivity) it else null }?.run {
                    // kind 6 applies the picked hex color to the shadow
                    supportFragmentManager.setFragmentResultListener(
                        "color_picker",
                        this,
                        ResultListenerAdapter(ShadowActionHandler(layout, 6), 0),
                    )
                    ColorPickerDialog().show(supportFragmentManager, null)
                }
            }
        }
    }
}
