/*
 * Immutable, Parcelable description of one text element, with font and style grouped in the nested
 * TextFont. The secondary constructor builds that TextFont from raw ints, and getters read back
 * the font, the style and a textual alignment.
 */
package ixvelio.app.valvotec.screen.editor.common

import android.graphics.Color
import android.os.Parcelable
import android.view.Gravity
import kotlinx.parcelize.Parcelize
import ixvelio.app.valvotec.R

@Parcelize
data class TextItem(
    val id: String,
    val text: String = "",
    val textSize: Float = 24f,
    val textColor: Int = Color.BLACK,
    val gravity: Int = Gravity.CENTER,
    val textFont: TextFont = TextFont(),
    val characterSpacing: Float = 0.05f,
    val lineSpacing: Float = 1f,
    val backgroundColor: Int = 0,
    val allCaps: Boolean = false,
) : Parcelable {
    /**
     * Chosen when font is passed as an Int. Null spacings fall back to 0f and 1f, and
     * characterSpacing defaults to 0f here rather than 0.05f.
     */
    constructor(
        id: String,
        text: String = "",
        textSize: Float = 24f,
        textColor: Int = Color.BLACK,
        gravity: Int = Gravity.CENTER,
        font: Int,
        textStyle: Int = 0,
        characterSpacing: Float? = 0f,
        lineSpacing: Float? = 1f,
        backgroundColor: Int = 0,
        allCaps: Boolean = false,
    ) : this(
        id,
        text,
        textSize,
        textColor,
        gravity,
        TextFont(
            font = font,
            textStyle = textStyle
        ),
        characterSpacing = characterSpacing ?: 0f,
        lineSpacing = lineSpacing ?: 1f,
        backgroundColor,
        allCaps
    )

    val font: Int
        get() = textFont.font

    val textStyle: Int
        get() = textFont.textStyle

    /**
     * Only the relative horizontal bits count: START or END, even combined with TOP, give start or
     * end. Gravity.LEFT lacks the relative flag and yields center.
     */
    val textAlignment: String
        get() = when {
            gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.START -> "start"
            gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.END -> "end"
            else -> "center"
        }

    /**
     * Not a data class, so TextItem equality compares TextFont by reference. textStyleKey defaults
     * to the style as a string, so 0 gives "0".
     */
    @Parcelize
    class TextFont(
        val font: Int = R.font.inter_medium,
        val textStyle: Int = 0,
        val textStyleKey: String = textStyle.toString()
    ): Parcelable

}
