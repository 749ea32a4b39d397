/*
 * A rounded card that shows one text style sample. Its setters only store the item, selection and
 * listener, and bind() applies them to the label, background tint, selected state and click
 * handler.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.AddTextStyleItemViewBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.common.TextItem
import textstyle.applyTextStyle

open class AddTextStyleItemView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * This block must stay above binding, because initializers run in order. The layout has to be
     * inflated into this FrameLayout before AddTextStyleItemViewBinding.bind looks up its
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.add_text_style_item_view, this)
    }

    val binding = AddTextStyleItemViewBinding.bind(this)

    lateinit var item: TextItem
    private var itemSelected = false

    var clickListener: View.OnClickListener? = null

    /**
     * Only stores the flag; it becomes isSelected on the next bind().
     */
    fun setItemSelected(itemSelected: Boolean) {
        this.itemSelected = itemSelected
    }

    fun bind() {
        isSelected = itemSelected
        binding.tvText.run {
            text = item.text
            textSize = item.textSize
            setTextColor(item.textColor)
            applyTextStyle(item.font, item.textStyle)
        }
        // Tints the white rounded background with the style's own background color.
        backgroundTintList = ColorStateList.valueOf(item.backgroundColor)
        setOnClickListener(clickListener)
    }

    init {
        setForeground(ContextCompat.getDrawable(context, R.drawable.selector_stroke_purple_gray_corner_10dp))
        background = ContextCompat.getDrawable(context, R.drawable.bg_white_rounded_corner_12dp)
    }
}
