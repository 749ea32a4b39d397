package wq

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.customview.slider.MiddleSlider
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import z9.LayerShadowUtils

/**
 * Kind 0 sets offsetY, 1 sets blur, 2 sets spread, and any other kind sets offsetX.
 */
class ShadowSliderListener(val view: EditorSubMenuShadowView, val kind: Int) : BaseOnChangeListener<Any> {
    override fun onValueChange(slider: Any, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Only kind 0 expects a MiddleSlider. The offsets keep the float value, while blur
                // and spread are truncated to Int.
                slider as MiddleSlider
                // Programmatic value changes come with fromUser false and are ignored.
                if (fromUser) {
                    // While the shadow is None, a drag only enables it and this slider value is
                    // dropped.
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(offsetY = value))
                }
            }
            1 -> {
                slider as Slider
                val int = value.toInt()
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(blur = int))
                }
            }
            2 -> {
                slider as Slider
                val int = value.toInt()
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(spread = int))
                }
            }
            else -> {
                slider as Slider
                if (fromUser) {
                    if (LayerShadowUtils.isNone(view.currentShadow)) {
                        view.enableShadow()
                    } else view.applyShadow(view.currentShadow.copy(offsetX = value))
                }
            }
        }
    }
}
