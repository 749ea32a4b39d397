package textlayout

import android.text.TextPaint

/** Shared paint for measuring text layers, made on first use. */
object TextLayoutHolder {
    @JvmStatic
    val lazyValue: Lazy<TextPaint> = lazy { TextPaint(TextPaint.ANTI_ALIAS_FLAG) }
}
