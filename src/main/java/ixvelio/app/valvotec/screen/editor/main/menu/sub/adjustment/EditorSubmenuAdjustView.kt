package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.appevents.n_2
import com.google.android.material.slider.Slider
import app.removebg.editor.SliderChangeListener
import ixvelio.app.valvotec.customview.slider.MiddleSlider
import databinding.EditorSubMenuAdjustBinding
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust

/**
 * A view displaying the adjustment items of a layer and a slider to change their values.
 */
class EditorSubmenuAdjustView(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs, 0) {

    /**
     * Listener receiving the adjustment changes made in this view.
     */
    var adjustListener: AdjustListener? = null

    /**
     * Keeping reference to the original menu item to notify the listener on value changes
     */
    lateinit var originMenuItem: LayerItem

    private val binding =
            EditorSubMenuAdjustBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Controller maintaining the list of adjustment parameters.
     */
    private val controller =
        AdjustMenuEpoxyController(context).apply {
            // show the value of the clicked item on the slider
            callbacks = { item -> updateSlider(item) }
        }

    init {
        // set up adjustment menu
        binding.menu.setController(controller)
        binding.menu.setItemSpacingDp(8)

        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            // Preview fires on every drag step; the listener only receives a commit once the
            // slider is released.
            override fun onStopTrackingTouch(slider: Slider) {
                // commit the adjustments once the slider is released
                dispatchAdjusts()
            }
        })

        // Update item value according to slider value and preview the result
        binding.slider.addOnChangeListener(SliderChangeListener(this, 2))

        binding.viewTop.run {
            title.text = context.getString(R.string.common_adjust)
            // Reset reloads the layer's stored adjusts over defaults, dropping uncommitted slider
            // changes.
            n_2.setOnSingleClickListener(reset) {
                setItem(originMenuItem)
            }

            // Unchecking stores the current values and sends an empty list, turning adjustments
            // off without losing them; checking restores and commits them.
            n_2.setOnSingleClickListener(toggle) {
                if (toggle.isChecked) {
                    toggle.isChecked = true
                    setAdjusts(savedAdjusts)
                    dispatchAdjusts()
                } else {
                    savedAdjusts = getCurrentAdjustState()
                    adjustListener?.onAdjustsChanged(originMenuItem, emptyList())
                }
            }
        }
    }

    private fun getCurrentAdjustState(): List<LayerAdjust> {
        return controller.items.map {
            LayerAdjust(it.label, it.value)
        }
    }

    /**
     * Stays empty until the toggle is first unchecked, so checking it before then restores
     * nothing.
     */
    private var savedAdjusts: List<LayerAdjust> = emptyList()

    private fun setItemSelected(item: AdjustmentParam) {
        // show item's value
        controller.selectedItem = item
        updateSlider(item)
    }


    /**
     * Entries whose id matches no item label are skipped; a null list changes nothing.
     */
    private fun setAdjusts(list: List<LayerAdjust>?) {
        list?.forEach {
            val item = controller.items.firstOrNull { param ->
                param.label == it.id
            }
            item?.value = it.value
        }
    }

    fun dispatchAdjusts() {
        adjustListener?.onAdjustsChanged(
                originMenuItem,
                getCurrentAdjustState()
        )
    }

    fun updateSlider(item: AdjustmentParam) {
        binding.slider.valueFrom = -100f
        // The value is truncated, then clamped: 37.8 with a range of -100..100 shows 37.
        binding.slider.value = (item.value.toInt()).toFloat().coerceIn(item.minValue, item.maxValue)
        binding.slider.offset = item.offset
        binding.slider.valueFrom = item.minValue
        binding.slider.valueTo = item.maxValue
    }

    /**
     * Listener invoked when the editing operation is done.
     */
    fun setDoneClickListener(callback: (View) -> Unit) {
        n_2.setOnSingleClickListener(binding.viewTop.done) { callback(this) }
    }

    /**
     * Asks the view to update its UI content according to the given item.
     */
    fun setItem(menuItem: LayerItem) {
        originMenuItem = menuItem
        binding.viewTop.toggle.isChecked = true
        controller.run {
            items.forEach { param ->
                param.value = param.defaultValue
            }
            // select first item
            setItemSelected(items.first())
            menuItem.adjusts
                    .takeUnless { it.isNullOrEmpty() }
                    ?.also { setAdjusts(it) }

            // Selected again after applying the layer's adjusts so the slider shows the stored
            // value, not the default. Throws if items is empty.
            setItemSelected(items.first())
        }
    }

    /** The slider's change listener (kind 2 of [SliderChangeListener]). */
    fun onSliderChange(slider: MiddleSlider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            // Mutates the selected param in place; no controller property is reassigned, so
            // dragging triggers no model rebuild.
            controller.selectedItem?.value = value
            // Requires setItem to have run first, since originMenuItem is lateinit.
            adjustListener?.onAdjustsPreview(originMenuItem, getCurrentAdjustState())
        }
    }
}
