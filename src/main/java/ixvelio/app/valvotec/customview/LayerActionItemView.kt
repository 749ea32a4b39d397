/*
 * Builds a vertical icon-and-label action button in code, taking its drawable and text from the
 * XML src and text attributes. setActive switches the selected state and tints the icon and label
 * together with the active or normal colour. The constructor calls it with false, so each view
 * starts in the normal look.
 */
package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ixvelio.app.valvotec.R

/**
 * An action of the layer menus: an icon above a label (android:src, android:text). Active actions
 * (a shadow, outline or adjustment in use) are tinted purple.
 */
class LayerActionItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val imageView: ImageView = ImageView(context)
    val textView: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        setBackgroundResource(R.drawable.bg_layer_action_item)
        val size = resources.getDimensionPixelSize(R.dimen.layer_action_item_icon_size)
        addView(imageView, LayoutParams(size, size))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        textView.textSize = 12f
        // Indices 0 and 1 below follow the order of this attribute array; reordering it would swap
        // which value goes where.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        imageView.setImageDrawable(a.getDrawable(0))
        textView.text = a.getText(1)
        // The TypedArray has to be recycled once both values are read.
        a.recycle()
        setActive(false)
    }

    fun setActive(active: Boolean) {
        isSelected = active
        val color = ContextCompat.getColor(context, if (active) R.color.editor2_action_active else R.color.editor2_action_normal)
        imageView.setColorFilter(color)
        textView.setTextColor(color)
    }
}
