package ixvelio.app.valvotec.screen.editor.common

import android.graphics.Color
import android.view.Gravity
import ixvelio.app.valvotec.data.template.Text

/** Turns a template text into the editor's [TextItem]. */
object TextItemMapper {
    /**
     * Missing values take TextItem's defaults; the hex colours fall back to black text on a
     * transparent background, the weight ("bold", "italic", "bold_italic") gives the text style.
     */
    @JvmStatic
    fun toTextItem(text: Text): TextItem {
        val textStyle = when (text.font?.weight) {
            "bold" -> 1
            "italic" -> 2
            "bold_italic" -> 3
            else -> 0
        }
        val gravity = when (text.alignment) {
            "start" -> Gravity.START or Gravity.CENTER_VERTICAL
            "end" -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER
        }
        return TextItem(
            id = text.font?.familyName ?: "base",
            text = text.content,
            textSize = text.fontSize ?: 24f,
            textColor = parseColor(text.color, Color.BLACK),
            gravity = gravity,
            textFont = TextItem.TextFont(textStyle = textStyle),
            characterSpacing = text.characterSpacing ?: 0f,
            lineSpacing = text.lineSpacing ?: 1f,
            backgroundColor = parseColor(text.backgroundColor, Color.TRANSPARENT),
            allCaps = text.isUppercase ?: false,
        )
    }

    private fun parseColor(hex: String?, fallback: Int): Int =
        hex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback
}
