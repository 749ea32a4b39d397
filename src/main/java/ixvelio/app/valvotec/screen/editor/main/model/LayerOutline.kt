package ixvelio.app.valvotec.screen.editor.main.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import editor.EditorLayerCreator

/** Outline of a layer: [size] and [blur] in pixels of the canvas, [color] an ARGB int. Parcelled by [EditorLayerCreator] (kind 0). */
data class LayerOutline(
    val id: String?,
    val color: Int,
    val size: Int,
    val blur: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(color)
        parcel.writeInt(size)
        parcel.writeInt(blur)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LayerOutline> = EditorLayerCreator(0) as Parcelable.Creator<LayerOutline>

        const val ID_NONE = "none"

        @JvmField
        val None = LayerOutline(ID_NONE, Color.WHITE, 10, 0)

        @JvmField
        val Default = LayerOutline("outline", Color.WHITE, 10, 0)
    }
}
