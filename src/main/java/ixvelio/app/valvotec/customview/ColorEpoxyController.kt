package ixvelio.app.valvotec.customview

import android.view.View
import com.airbnb.epoxy.EpoxyController

/**
 * The colour row of the editor menus: a "more colours" cell that opens the picker, then one swatch
 * per entry of [colors]. The swatch equal to the selected colour is marked.
 */
class ColorEpoxyController : EpoxyController() {

    var colors: List<String> = DEFAULT_COLORS
        set(value) {
            field = value
            requestModelBuild()
        }

    private var selectedColor: String? = null
    private var callbacks: ColorChangeListener? = null

    fun setCallbacks(listener: ColorChangeListener?) {
        callbacks = listener
    }

    fun getSelectedItem(): String? = selectedColor

    /** Marks [color] ("#RRGGBB", case ignored) as selected; null clears the mark. */
    fun setSelectedItem(color: String?) {
        selectedColor = color
        requestModelBuild()
    }

    override fun buildModels() {
        ColorPickerItemViewModel().apply {
            id("color_picker")
            iconSizeDp = ICON_SIZE_DP
            clickListener = View.OnClickListener { callbacks?.onPickerClick() }
        }.addTo(this)

        colors.forEachIndexed { position, color ->
            val model = ColorItemViewModel()
            model.id("color_$color")
            model.color = color
            model.assignedFlags.set(0)
            model.itemSelected = color.equals(selectedColor, ignoreCase = true)
            model.iconSizeDp = ICON_SIZE_DP
            model.clickListener = View.OnClickListener {
                handleColorClick(this, color, model, it as ColorItemView, it, position)
            }
            model.addTo(this)
        }
    }

    companion object {
        private const val ICON_SIZE_DP = 32f

        val DEFAULT_COLORS = listOf(
            "#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C",
            "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
            "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
        )

        /** A swatch was tapped: select it and report it. */
        @JvmStatic
        fun handleColorClick(
            controller: ColorEpoxyController,
            color: String,
            @Suppress("UNUSED_PARAMETER") model: Any?,
            @Suppress("UNUSED_PARAMETER") colorView: ColorItemView,
            @Suppress("UNUSED_PARAMETER") itemView: View,
            @Suppress("UNUSED_PARAMETER") position: Int,
        ) {
            controller.setSelectedItem(color)
            controller.callbacks?.onColorChanged(color)
        }
    }
}
