package ixvelio.app.valvotec.customview.slider

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

/**
 * A slider centred on 0 (range -100 to 100, starting in the middle). Its listeners are kept in
 * [onChangeListeners].
 */
class MiddleSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs) {
    val onChangeListeners: MutableList<Slider.OnChangeListener> = mutableListOf()

    /** The value the slider's track is centred on (0 for -100..100 ranges). */
    var offset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        valueFrom = -100f
        valueTo = 100f
        value = 0f
        addOnChangeListener { slider, value, fromUser ->
            onChangeListeners.forEach { it.onValueChange(slider, value, fromUser) }
        }
    }
}
