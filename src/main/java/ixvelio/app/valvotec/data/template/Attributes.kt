package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Values of one [Effect]. [value] is the outline size, the shadow intensity or the adjustment
 * amount; [color] is a hex string such as "#FFFFFF".
 */
@Parcelize
data class Attributes(
    val value: Float? = null,
    val color: String? = null,
    val blur: Int? = null,
    val distance: Float? = null,
    val direction: Float? = null,
) : Parcelable
