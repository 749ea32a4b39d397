package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Template font: [weight] is "regular", "bold", "italic" or "bold_italic". */
@Parcelize
data class Font(
    val weight: String? = null,
    val familyName: String? = null,
) : Parcelable
