/*
 * Thin wrapper that pushes a color, an icon, a message and a close callback onto a
 * SnackMessageBinding. binding must be assigned before any setter runs, or the lateinit access
 * throws.
 */
package ixvelio.app.valvotec.customview

import android.content.Context
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.bridge.SnackMessageBinding

class SnackMessageView @JvmOverloads constructor(context: Context) : LinearLayout(context) {

    lateinit var binding: SnackMessageBinding

    /**
     * color is a color resource ID resolved through ContextCompat, and the binding root must be a
     * CardView or the cast throws.
     */
    fun setColor(color: Int) {
        (binding.root as CardView).setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setIcon(resId: Int) {
        binding.icon.setImageResource(resId)
    }

    fun setMessage(message: CharSequence) {
        binding.message.text = message
    }

    fun setOnClosePressedListener(onClose: () -> Unit) {
        with(binding.btnClose) {
            setOnClickListener { onClose() }
        }
    }
}
