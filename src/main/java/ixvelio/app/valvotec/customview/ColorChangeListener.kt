package ixvelio.app.valvotec.customview

/** Callbacks of a colour list (ColorEpoxyController). */
interface ColorChangeListener {
    /** A swatch was tapped; [color] is its "#RRGGBB" string. */
    fun onColorChanged(color: String)

    /** The "more colours" cell was tapped. */
    fun onPickerClick()
}
