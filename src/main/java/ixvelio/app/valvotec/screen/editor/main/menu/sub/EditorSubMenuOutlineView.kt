/*
 * Drives the outline submenu of the layer editor. The init block inflates the layout and looks up
 * its child views. It wires the color list, the size and blur sliders, the enable switch and the
 * check icon to listener objects. setItem must run first because it fixes inputItem, the layer
 * that every callback reports against. Edits reach updateOutline, which stores currentOutline and
 * notifies callback only on a real change, while bindOutline pushes an outline into the switch,
 * sliders and color selection without notifying.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub

import app.codec.OutlineDoneCallback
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
import gq.FetchAction
import app.bridge.SnackMessageBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import app.editor.menu.LayerItem
import w9.ViewLookup
import wn.InstanceProvider
import wq.ColorSelectListener
import wq.OutlineActionHandler
import wq.OutlineSliderListener
import yd.LayerOutlineUtils
import kotlin.math.min

class EditorSubMenuOutlineView : ConstraintLayout {

    val binding: FetchAction
    lateinit var inputItem: LayerItem
    /**
     * Created on first access; init reaches it through setController, so it exists from
     * construction on.
     */
    private val colorEpoxyController: ColorEpoxyController by lazy(InstanceProvider(3))

    var callback: ((LayerItem, LayerOutline) -> Unit)? = null

    /**
     * Base for outlines built in applyControls; only its size, blur and color are replaced there.
     */
    private var defaultOutline: LayerOutline = LayerOutline.Default
    /**
     * Last outline loaded or reported; updateOutline compares each new outline against it to
     * decide whether to notify.
     */
    var currentOutline: LayerOutline = LayerOutline.None

    /** Set by the editor before setItem, so a default outline given there is reported. */
    var selectedOutline: LayerOutline
        get() = currentOutline
        set(value) { currentOutline = value }

    /** The outline in use when the switch was turned off; turning it on restores it. */
    var previousOutline: LayerOutline = LayerOutline.None

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_outline, this)

        // Each required view is looked up in turn; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val rvColor = ViewLookup.findChildView(R.id.rv_color, this) as EpoxyRecyclerView?
            ?: throw missingView(R.id.rv_color)
        val scroller = ViewLookup.findChildView(R.id.scroller, this) as NestedScrollView?
            ?: throw missingView(R.id.scroller)
        val sliderBlur = ViewLookup.findChildView(R.id.slider_blur, this) as Slider?
            ?: throw missingView(R.id.slider_blur)
        val sliderSize = ViewLookup.findChildView(R.id.slider_size, this) as Slider?
            ?: throw missingView(R.id.slider_size)
        val viewTop: View = ViewLookup.findChildView(R.id.view_top, this)
            ?: throw missingView(R.id.view_top)

        val top = SnackMessageBinding.bind(viewTop)
        this.binding = FetchAction(this, rvColor, scroller, sliderBlur, sliderSize, top)

        (top.tvTitle as TextView).text = context.getString(R.string.edit_layer_add_outline_title)

        rvColor.setItemSpacingDp(8)
        rvColor.setController(colorEpoxyController)

        colorEpoxyController.setCallbacks(ColorSelectListener(this, 0))

        n_2.setOnSingleClickListener(top.icCheck as ImageView, OutlineActionHandler(this, 0))

        sliderSize.addOnChangeListener(OutlineSliderListener(this, 0))
        sliderBlur.addOnChangeListener(OutlineSliderListener(this, 1))

        n_2.setOnSingleClickListener(top.switchEnable as SwitchMaterial, OutlineActionHandler(this, 1))
    }

    fun setDoneClickListener(listener: (LayerItem) -> Unit) {
        n_2.setOnSingleClickListener(binding.viewTop.icDone as ImageView) { OutlineDoneCallback(listener, this)(it) }
    }

    /**
     * An item that has an outline is loaded as it is; an item without one gets a default outline
     * applied, and that path can notify callback.
     */
    fun setItem(menuItem: LayerItem) {
        if (!LayerOutlineUtils.isNone(menuItem.outline)) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    /**
     * Sets currentOutline directly instead of going through updateOutline, so loading an existing
     * outline never fires callback.
     */
    private fun setItemNormal(menuItem: LayerItem) {
        inputItem = menuItem
        currentOutline = menuItem.outline
        bindOutline(currentOutline)
    }

    private fun setDefaultItemIfInputNone(menuItem: LayerItem) {
        // Example: a text size of 30 gives 30 / 3 = 10, capped to 8; a text size of 12.9 truncates
        // to 12 and gives 4.
        val inOutline = when (menuItem) {
            is EditorMenuTextItem -> {
                // Text layers get an outline scaled to their text size, at most 8
                LayerOutline.Default.copy(size = min(8, menuItem.textItem.textSize.toInt() / 3))
            }
            else -> {
                LayerOutline.Default
            }
        }

        // inputItem becomes the value h_2.k returns for menuItem and inOutline, so later callbacks
        // report that value rather than menuItem.
        inputItem = h_2.k(menuItem, null, null, null, inOutline, null, 247)

        bindOutline(inOutline)
        // Binding first updates the controls; updateOutline then compares against the
        // currentOutline left from the previous item, so the callback fires when that differs from
        // inOutline.
        updateOutline(inOutline)
    }

    /**
     * Builds an outline from the current slider and color values and reports it. Slider values are
     * truncated, so 12.7 becomes size 12. With no color selected the default color is used, and
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    fun enableOutline() {
        applyOutline(if (LayerOutlineUtils.isNone(previousOutline)) defaultOutline else previousOutline)
    }

    fun applyOutline(outline: LayerOutline) {
        bindOutline(outline)
        updateOutline(outline)
    }

    fun applyControls() {
        (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true

        val color = colorEpoxyController.getSelectedItem()?.let { Color.parseColor(it) }
            ?: defaultOutline.color

        updateOutline(
            defaultOutline.copy(
                size = binding.sliderSize.value.toInt(),
                blur = binding.sliderBlur.value.toInt(),
                color = color
            )
        )
    }

    // Notifies the callback only on a real change, and not while the outline stays none
    fun updateOutline(outline: LayerOutline) {
        // isOn is false only when both the old and the new outline are none. Example: None to None
        // stays silent, None to Default notifies, and Default to an equal Default stays silent
        // because != compares with equals.
        val isOn = !(LayerOutlineUtils.isNone(currentOutline) && LayerOutlineUtils.isNone(outline))
        val isTriggerSetup = currentOutline != outline && isOn
        currentOutline = outline

        if (isTriggerSetup) {
            // inputItem is read here, so setItem must have run before any update that notifies.
            callback?.invoke(inputItem, outline)
        }
    }

    /**
     * Only the controls change; updateOutline is not called, so binding alone never notifies.
     */
    fun bindOutline(outline: LayerOutline) {
        (binding.viewTop.switchEnable as SwitchMaterial).isChecked = !LayerOutlineUtils.isNone(outline)

        binding.sliderBlur.value = f_2.clamp(outline.blur.toFloat(), 0f, 100f)

        val size = f_2.clamp(outline.size.toFloat(), 0f, 100f)
        binding.sliderSize.value = size

        // A none outline leaves the previous color selection in place.
        if (!LayerOutlineUtils.isNone(outline)) {
            colorEpoxyController.setSelectedItem(f_2.colorToHex(outline.color))
        }
    }

    companion object {

        const val defaultIndex = 0

        @JvmStatic
        fun colorControllerOf(view: EditorSubMenuOutlineView): ColorEpoxyController {
            // Exposes the private controller to callers outside the class.
            return view.colorEpoxyController
        }
    }
}
