package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Text of a concept; both colours are hex strings. */
@Parcelize
data class Text(
    val width: Float = 0f,
    val font: Font? = null,
    val content: String = "",
    val fontSize: Float? = null,
    val backgroundColor: String? = null,
    val color: String? = null,
    val characterSpacing: Float? = null,
    val lineSpacing: Float? = null,
    val isUppercase: Boolean? = null,
    val alignment: String? = null,
) : Parcelable
