package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Template background: an optional image with its position, or only a hex [color]. */
@Parcelize
data class Background(
    val image: Image? = null,
    val color: String? = null,
    val position: Position? = null,
    val label: String? = null,
    val generationStyleId: String? = null,
) : Parcelable
