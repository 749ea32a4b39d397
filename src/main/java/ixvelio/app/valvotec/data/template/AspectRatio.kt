package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Canvas size of a template in pixels, for example 1080 x 1350. */
@Parcelize
data class AspectRatio(
    val width: Int,
    val height: Int,
) : Parcelable
