package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One effect of a concept, named by [id]: "outline", "shadow", "color", an adjustment id, or
 * "flip_horizontal" / "flip_vertical", which carry no [attrs].
 */
@Parcelize
data class Effect(
    val id: String? = null,
    val attrs: Attributes? = null,
) : Parcelable
