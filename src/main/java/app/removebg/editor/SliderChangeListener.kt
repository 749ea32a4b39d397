/*
 * One slider listener is shared by three screens: splash decides how the untyped receiver is cast
 * and what the slider value drives.
 */
package app.removebg.editor

import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.customview.slider.MiddleSlider
import ixvelio.app.valvotec.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class SliderChangeListener(
        private val receiver: Any,
        private val splash: Int,
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        with(receiver) {
            // Splash 0 sets the brush size and truncates the value, so 12.7 becomes 12. Splash 1
            // sets the text size. Any other value goes to the adjust view. A receiver of the wrong
            // type throws ClassCastException.
            when (splash) {
                0 -> {
                    this as RemoveBackgroundMainEditorFragment
                    setBrushSize(value.toInt())
                }
                1 -> {
                    this as AddTextDialogFragment
                    editText.textSize = value
                }
                else -> {
                    this as EditorSubmenuAdjustView
                    onSliderChange(slider as MiddleSlider, value, fromUser)
                }
            }
        }
    }
}
