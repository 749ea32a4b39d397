package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Position(
    val rotation: Float = 0f,
    val center: Center = Center(),
    val scale: Float = 1f,
    val flipHorizontal: Boolean? = null,
    val flipVertical: Boolean? = null,
) : Parcelable {

    /** [rotation] in degrees brought into 0 until 360, so -90 gives 270. */
    val rotation360: Float
        get() = ((rotation % 360f) + 360f) % 360f

    /** [scale] with a horizontal flip applied as a negative sign. */
    val sclX: Float
        get() = if (flipHorizontal == true) -scale else scale

    /** [scale] with a vertical flip applied as a negative sign. */
    val sclY: Float
        get() = if (flipVertical == true) -scale else scale
}
