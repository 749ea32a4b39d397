/*
 * A text span that paints characters with a three-stop linear gradient running from the origin to
 * (width, height).
 */
package ui.support

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientTextSpan(
    private val startColor: Int,
    private val endColor: Int,
    private val width: Int,
    private val height: Int,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        // A new shader is built on every draw-state update. The fixed middle colour sits at 20%
        // along the gradient, and REPEAT tiles the colours past the given box.
        tp.shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            intArrayOf(startColor, Color.parseColor("#0051EF"), endColor),
            floatArrayOf(0f, 0.2f, 1f),
            Shader.TileMode.REPEAT
        )
    }
}
