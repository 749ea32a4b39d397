package ixvelio.app.valvotec.screen.editor.main.model

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Outline of a layer: [size] and [blur] in pixels of the canvas, [color] an ARGB int. */
@Parcelize
data class LayerOutline(
    val id: String?,
    val color: Int,
    val size: Int,
    val blur: Int,
) : Parcelable {
    companion object {
        const val ID_NONE = "none"

        @JvmField
        val None = LayerOutline(ID_NONE, Color.WHITE, 10, 0)

        @JvmField
        val Default = LayerOutline("outline", Color.WHITE, 10, 0)
    }
}
