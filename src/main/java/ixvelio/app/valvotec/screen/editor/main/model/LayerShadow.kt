/*
 * Holds one shadow's parameters as a parcelable value and derives an alpha and x/y offsets from
 * intensity, distance and direction. The companion supplies the creator and named presets that
 * share colour, intensity, blur and distance and differ only in direction.
 */
package ixvelio.app.valvotec.screen.editor.main.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import editor.EditorLayerCreator
import kotlin.math.cos
import kotlin.math.sin

/**
 * Drop shadow of a layer. [intensity] is 0–100 (the template stores it as 0–1), [direction] an
 * angle in degrees (0 = right, 90 = below, y grows downwards), [distance] in canvas pixels.
 * Parcelled by [EditorLayerCreator] (kind 1).
 */
data class LayerShadow(
    val id: String?,
    val color: Int,
    val intensity: Int,
    val blur: Int,
    val distance: Float,
    val direction: Float,
) : Parcelable {

    /**
     * The write order must match the order in which the creator reads the fields back; swapping
     * two writes would mix up values on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(color)
        parcel.writeInt(intensity)
        parcel.writeInt(blur)
        parcel.writeFloat(distance)
        parcel.writeFloat(direction)
    }

    override fun describeContents(): Int = 0

    /** Intensity as an alpha value 0–255. */
    val intensity255: Int
        get() = intensity.coerceIn(0, 100) * 255 / 100

    /**
     * Converts the angle to an x offset: distance 12 at 45° gives about 8.49 px to the right, and
     * at 90° the offset is near zero.
     */
    val distanceX: Float
        get() = distance * cos(Math.toRadians(direction.toDouble())).toFloat()

    /**
     * Because y grows downwards, 90° gives +12 (below) and 135° gives about 8.49 below.
     */
    val distanceY: Float
        get() = distance * sin(Math.toRadians(direction.toDouble())).toFloat()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LayerShadow> = EditorLayerCreator(1) as Parcelable.Creator<LayerShadow>

        const val ID_NONE = "none"

        @JvmField
        val None = LayerShadow(ID_NONE, Color.BLACK, 35, 16, 12f, 45f)

        @JvmField
        val Below = LayerShadow("below", Color.BLACK, 35, 16, 12f, 90f)

        @JvmField
        val Right = LayerShadow("right", Color.BLACK, 35, 16, 12f, 0f)

        @JvmField
        val BelowRight = LayerShadow("below_right", Color.BLACK, 35, 16, 12f, 45f)

        @JvmField
        val BelowLeft = LayerShadow("below_left", Color.BLACK, 35, 16, 12f, 135f)
    }
}
