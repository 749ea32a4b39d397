/*
 * Applies outline slider changes, with kind 0 setting the size and any other kind setting the
 * blur. The float value is truncated to Int, so 3.7 becomes 3.
 */
package wq

import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import yd.LayerOutlineUtils

class OutlineSliderListener(val view: EditorSubMenuOutlineView, val kind: Int) : Slider.OnChangeListener {
    override fun onValueChange(p0: Slider, p1: Float, p2: Boolean) {
        if (kind == 0) {
            p0 as Slider
            val value = p1.toInt()
            // Only user drags change the outline. When the outline is off, a drag just enables it
            // and the slider value is dropped.
            if (p2) {
                if (LayerOutlineUtils.isNone(view.currentOutline)) {
                    view.enableOutline()
                } else view.applyOutline(view.currentOutline.copy(size = value))
            }
        } else {
            p0 as Slider
            val value = p1.toInt()
            if (p2) {
                if (LayerOutlineUtils.isNone(view.currentOutline)) {
                    view.enableOutline()
                } else view.applyOutline(view.currentOutline.copy(blur = value))
            }
        }
    }
}
