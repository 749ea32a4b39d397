/*
 * Drives the shadow submenu. The init block inflates the layout and checks for every child view.
 * It wires four direction preset icons, a color list, the intensity, blur and distance sliders, a
 * direction slider, the enable switch and the check icon to listener objects. setItem must run
 * first because it fixes inputItem, the layer that each callback names. Edits reach updateShadow,
 * which records currentShadow and notifies callback only on a real change; bindShadow pushes a
 * shadow into the controls without notifying, and applyShadow runs both in that order.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub

import app.codec.ShadowDoneCallback
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.f_2
import com.facebook.appevents.h_2
import com.facebook.appevents.n_2
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import gq.HomeTemplateBackgroundView
import app.bridge.SnackMessageBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.slider.MiddleSlider
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import app.editor.menu.LayerItem
import w9.ViewLookup
import wn.InstanceProvider
import wq.ColorSelectListener
import wq.ShadowActionHandler
import wq.ShadowSliderListener
import z9.LayerShadowUtils

class EditorSubMenuShadowView : ConstraintLayout {
    val binding: HomeTemplateBackgroundView
    lateinit var inputItem: LayerItem
    private val colorEpoxyController: ColorEpoxyController by lazy(InstanceProvider(4))

    var callback: ((LayerItem, LayerShadow) -> Unit)? = null

    /**
     * Base for shadows assembled in applyControls. copy keeps its id, so those shadows highlight
     * the below-right icon in bindShadow.
     */
    private var defaultShadow: LayerShadow = LayerShadow.BelowRight
    /**
     * Last shadow loaded or reported, compared against every new shadow in updateShadow.
     */
    var currentShadow: LayerShadow = LayerShadow.None

    /** Set by the editor before setItem, so a default shadow given there is reported. */
    var selectedShadow: LayerShadow
        get() = currentShadow
        set(value) { currentShadow = value }

    /** The shadow in use when the switch was turned off; turning it on restores it. */
    var previousShadow: LayerShadow = LayerShadow.None

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_shadow, this)

        // Each required view is looked up in turn; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val icShadowBelow = ViewLookup.findChildView(R.id.ic_shadow_below, this) as ImageView?
            ?: throw missingView(R.id.ic_shadow_below)
        val icShadowBelowLeft = ViewLookup.findChildView(R.id.ic_shadow_below_left, this) as ImageView?
            ?: throw missingView(R.id.ic_shadow_below_left)
        val icShadowBelowRight = ViewLookup.findChildView(R.id.ic_shadow_below_right, this) as ImageView?
            ?: throw missingView(R.id.ic_shadow_below_right)
        val icShadowRight = ViewLookup.findChildView(R.id.ic_shadow_right, this) as ImageView?
            ?: throw missingView(R.id.ic_shadow_right)
        val rvColor = ViewLookup.findChildView(R.id.rv_color, this) as EpoxyRecyclerView?
            ?: throw missingView(R.id.rv_color)
        val scroller = ViewLookup.findChildView(R.id.scroller, this) as NestedScrollView?
            ?: throw missingView(R.id.scroller)
        val sliderBlur = ViewLookup.findChildView(R.id.slider_blur, this) as Slider?
            ?: throw missingView(R.id.slider_blur)
        val sliderDirection = ViewLookup.findChildView(R.id.slider_direction, this) as MiddleSlider?
            ?: throw missingView(R.id.slider_direction)
        val sliderDistance = ViewLookup.findChildView(R.id.slider_distance, this) as Slider?
            ?: throw missingView(R.id.slider_distance)
        val sliderIntensity = ViewLookup.findChildView(R.id.slider_intensity, this) as Slider?
            ?: throw missingView(R.id.slider_intensity)
        val viewTop: View = ViewLookup.findChildView(R.id.view_top, this)
            ?: throw missingView(R.id.view_top)

        val top = SnackMessageBinding.bind(viewTop)
        this.binding = HomeTemplateBackgroundView(
            this, icShadowBelow, icShadowBelowLeft, icShadowBelowRight, icShadowRight, rvColor, scroller,
            sliderBlur, sliderDirection, sliderDistance, sliderIntensity, top
        )

        (top.tvTitle as TextView).text = context.getString(R.string.edit_layer_add_shadow_title)

        rvColor.setItemSpacingDp(8)
        rvColor.setController(colorEpoxyController)
        colorEpoxyController.setCallbacks(ColorSelectListener(this, 1))

        n_2.setOnSingleClickListener(icShadowBelow, ShadowActionHandler(this, 1))
        n_2.setOnSingleClickListener(icShadowRight, ShadowActionHandler(this, 2))
        n_2.setOnSingleClickListener(icShadowBelowRight, ShadowActionHandler(this, 3))
        n_2.setOnSingleClickListener(icShadowBelowLeft, ShadowActionHandler(this, 4))
        n_2.setOnSingleClickListener(top.icCheck as ImageView, ShadowActionHandler(this, 5))

        sliderIntensity.addOnChangeListener(ShadowSliderListener(this, 1))
        sliderBlur.addOnChangeListener(ShadowSliderListener(this, 2))
        sliderDistance.addOnChangeListener(ShadowSliderListener(this, 3))
        // The direction slider is a MiddleSlider and takes its listener through onChangeListeners
        // rather than the method the other sliders use.
        sliderDirection.onChangeListeners.add(ShadowSliderListener(this, 0))

        n_2.setOnSingleClickListener(top.switchEnable as SwitchMaterial, ShadowActionHandler(this, 0))
    }

    fun setDoneClickListener(listener: (LayerItem) -> Unit) {
        n_2.setOnSingleClickListener(binding.viewTop.icDone as ImageView) { ShadowDoneCallback(listener, this)(it) }
    }

    fun setItem(menuItem: LayerItem) {
        // An item with a shadow is loaded unchanged; an item without one gets a below-right
        // default, and that path can notify callback.
        if (!LayerShadowUtils.isNone(menuItem.shadow)) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    /**
     * currentShadow is set directly, so loading an existing shadow never notifies.
     */
    private fun setItemNormal(menuItem: LayerItem) {
        inputItem = menuItem
        currentShadow = menuItem.shadow
        bindShadow(menuItem.shadow)
    }

    private fun setDefaultItemIfInputNone(menuItem: LayerItem) {
        val inShadow = when (menuItem) {
            is EditorMenuTextItem -> {
                // Text layers get a shorter shadow distance
                LayerShadow.BelowRight.copy(distance = 10f)
            }
            else -> {
                LayerShadow.BelowRight
            }
        }
        // inputItem becomes the value h_2.k returns for menuItem and inShadow, and the shadow
        // applied next is read back from it.
        inputItem = h_2.k(menuItem, null, null, inShadow, null, null, 251)

        applyShadow(inputItem.shadow)
    }

    /**
     * Binding before updating keeps the controls in step with the shadow the callback receives.
     */
    fun enableShadow() {
        applyShadow(if (LayerShadowUtils.isNone(previousShadow)) defaultShadow else previousShadow)
    }

    fun selectShadow(shadow: LayerShadow) {
        applyShadow(shadow)
    }

    fun applyShadow(shadow: LayerShadow) {
        bindShadow(shadow)
        updateShadow(shadow)
    }

    /**
     * Intensity and blur are truncated to whole numbers, while distance and direction keep the
     * slider's Float. For example, intensity 40.9 becomes 40, but distance 12.5 stays 12.5.
     * Without a selected color the default color is used.
     */
    fun applyControls() {
        (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true

        val intensity = binding.sliderIntensity.value.toInt()
        val blur = binding.sliderBlur.value.toInt()
        val distance = binding.sliderDistance.value
        val direction = binding.sliderDirection.value

        val color = colorEpoxyController.getSelectedItem()?.let { Color.parseColor(it) }
            ?: defaultShadow.color

        updateShadow(
            defaultShadow.copy(
                intensity = intensity,
                blur = blur,
                distance = distance,
                direction = direction,
                color = color
            )
        )
    }

    // Notifies the callback only on a real change, and not while the shadow stays none
    fun updateShadow(shadow: LayerShadow) {
        // Example: None to None is silent, None to BelowRight notifies, and BelowRight to an equal
        // BelowRight is silent because != uses equals.
        val isOn = !(LayerShadowUtils.isNone(currentShadow) && LayerShadowUtils.isNone(shadow))
        val isTriggerSetup = currentShadow != shadow && isOn

        currentShadow = shadow

        if (isTriggerSetup) {
            // Reads inputItem, so setItem must have run before any update that notifies.
            callback?.invoke(inputItem, shadow)
        }
    }

    fun bindShadow(shadow: LayerShadow) {
        (binding.viewTop.switchEnable as SwitchMaterial).isChecked = !LayerShadowUtils.isNone(shadow)

        // An icon is selected when the shadow's id matches that preset's id, so a shadow copied
        // from a preset with edited values still highlights it.
        binding.icShadowBelow.isSelected = shadow.id == LayerShadow.Below.id
        binding.icShadowRight.isSelected = shadow.id == LayerShadow.Right.id
        binding.icShadowBelowRight.isSelected = shadow.id == LayerShadow.BelowRight.id
        binding.icShadowBelowLeft.isSelected = shadow.id == LayerShadow.BelowLeft.id

        binding.sliderBlur.value = f_2.clamp(shadow.blur.toFloat(), 0f, 100f)

        val intensity = f_2.clamp(shadow.intensity.toFloat(), 0f, 100f)
        binding.sliderIntensity.value = intensity

        // Distance and direction are truncated before they reach the sliders, so 10.6 becomes 10.
        // Direction uses the range -100 to 100, and the other sliders use 0 to 100.
        val distance = f_2.clamp(shadow.distance.toInt().toFloat(), 0f, 100f)
        binding.sliderDistance.value = distance

        val direction = f_2.clamp(shadow.direction.toInt().toFloat(), -100f, 100f)
        binding.sliderDirection.value = direction

        // A none shadow keeps the previous color selection.
        if (!LayerShadowUtils.isNone(shadow)) {
            colorEpoxyController.setSelectedItem(f_2.colorToHex(shadow.color))
        }
    }

    companion object {

        const val defaultIndex = 0

        @JvmStatic
        fun colorControllerOf(view: EditorSubMenuShadowView): ColorEpoxyController {
            // Exposes the private controller to callers outside the class.
            return view.colorEpoxyController
        }
    }
}
