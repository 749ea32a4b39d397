package ixvelio.app.valvotec.screen.editor.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One adjustment of a layer: [id] names it ("brightness", "contrast", …), [value] its amount. */
@Parcelize
data class LayerAdjust(
    val id: String,
    val value: Float,
) : Parcelable {
    /** The value that means "not adjusted": 100 for opacity, 0 for the others. */
    val defaultValue: Float
        get() = if (id.equals("opacity", ignoreCase = true)) 100f else 0f
}
