package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Layer centre as fractions of the canvas width and height, so 0.5 and 0.5 is the middle. */
@Parcelize
data class Center(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
) : Parcelable
