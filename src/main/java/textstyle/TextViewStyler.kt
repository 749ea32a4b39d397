package textstyle

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ixvelio.app.valvotec.screen.editor.common.TextItem

/** Styles a TextView like a text layer: size, colours, gravity, font, spacing and caps. */
object TextViewStyler {
    @JvmStatic
    fun applyTextItem(textView: TextView, textItem: TextItem) {
        textView.text = textItem.text
        textView.textSize = textItem.textSize
        textView.setTextColor(textItem.textColor)
        textView.setBackgroundColor(textItem.backgroundColor)
        textView.gravity = textItem.gravity
        textView.applyTextStyle(textItem.font, textItem.textStyle)
        textView.letterSpacing = textItem.characterSpacing
        textView.setLineSpacing(0f, textItem.lineSpacing)
        textView.isAllCaps = textItem.allCaps
    }
}

/** Styles this TextView like [textItem] (see [TextViewStyler.applyTextItem]). */
fun TextView.applyTextItem(textItem: TextItem) = TextViewStyler.applyTextItem(this, textItem)

/** Sets the font resource [font] with the style [textStyle] (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
fun TextView.applyTextStyle(font: Int, textStyle: Int) {
    val typeface = runCatching { ResourcesCompat.getFont(context, font) }.getOrNull()
    setTypeface(typeface, textStyle)
}
