/*
 * Builds a chip in code: a padded vertical column with the chip background, holding a square icon
 * box above a white, centred label, all inside this frame. RatioItemModel fills the ratio, the
 * selection flag and the listener through the setters.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import extensions.dp
import ixvelio.app.valvotec.R

/** One crop-ratio chip: an icon shaped like the ratio above its label (bound by RatioItemModel). */
class RatioItemView(context: Context) : FrameLayout(context) {

    /** The side of the icon box; the longer side of a fixed ratio's icon fills it. */
    val boxSize = 36.dp(context)
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.brush_ratio_item_bg)
        val padding = 8.dp(context)
        setPadding(padding, padding, padding, padding)
    }
    val ratioImage = ImageView(context)
    val ratioLabel = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    private var _ratio: CropRatio? = null
    /**
     * Throws until setRatio has given a non-null ratio.
     */
    val ratio: CropRatio get() = _ratio!!
    var itemSelected = false
        private set
    var clickListener: View.OnClickListener? = null
        private set

    init {
        val box = FrameLayout(context)
        // The icon is centred in a box of boxSize on each side, 36 dp.
        box.addView(ratioImage, LayoutParams(boxSize, boxSize, Gravity.CENTER))
        container.addView(box, LinearLayout.LayoutParams(boxSize, boxSize))
        container.addView(ratioLabel)
        addView(container)
    }

    fun setRatio(value: CropRatio?) {
        _ratio = value
    }

    fun setItemSelected(value: Boolean) {
        // Only stores the flag; nothing here redraws the chip.
        itemSelected = value
    }

    fun setClickListener(value: View.OnClickListener?) {
        clickListener = value
        // The listener is attached to the inner column, which carries the chip background;
        // clickListener keeps it for reading.
        container.setOnClickListener(value)
    }
}
