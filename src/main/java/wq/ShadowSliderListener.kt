package wq

import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.customview.slider.MiddleSlider
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import z9.LayerShadowUtils

/**
 * Kind 0 sets direction, 1 sets intensity, 2 sets blur, and any other kind sets distance (the
 * sliders EditorSubMenuShadowView wires to these kinds).
 */
class ShadowSliderListener(val view: EditorSubMenuShadowView, val kind: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Only kind 0 expects a MiddleSlider. Direction and distance keep the float value,
                // while intensity and blur are truncated to Int.
                slider as MiddleSlider
                // Programmatic value changes come with fromUser false and are ignored.
                if (fromUser) {
                    // While the shadow is None, a drag only enables it and this slider value is
                    // dropped.
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(direction = value))
                }
            }
            1 -> {
                slider as Slider
                val int = value.toInt()
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(intensity = int))
                }
            }
            2 -> {
                slider as Slider
                val int = value.toInt()
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(blur = int))
                }
            }
            else -> {
                slider as Slider
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(distance = value))
                }
            }
        }
    }
}
