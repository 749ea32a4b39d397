package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/** The "more colours" cell of a colour list; ColorPickerItemViewModel inflates its content. */
class ColorPickerItemView(context: Context, attributeSet: AttributeSet?) : CardView(context, attributeSet) {
    var clickListener: View.OnClickListener? = null
    var iconSizeDp: Float = 40f
}
