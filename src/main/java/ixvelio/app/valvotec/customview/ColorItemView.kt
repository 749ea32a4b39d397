/*
 * Builds a card that inflates a color-swatch layout into itself, requires three children by ID and
 * wraps them in a ColorItemViewBinding. The color, itemSelected, clickListener and iconSizeDp
 * fields are only stored, and nothing in this class applies them to the children, so whoever sets
 * them must also push them onto binding. Initialization runs from top to bottom: inflate and bind,
 * then iconSizeDp gets 40f, then elevation and corner radius are set.
 */
package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.imageview.ShapeableImageView
import databinding.ColorItemViewBinding
import ixvelio.app.valvotec.R
import w9.ViewLookup

class ColorItemView(context: Context, attributeSet: AttributeSet?)
    : CardView(context, attributeSet) {

    /**
     * Unset until someone assigns it, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var color: String
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    val binding: ColorItemViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.snap_edit_color_item_view, this)
        // The first child that is missing is reported by its resource name.
        val imageView = ViewLookup.findChildView(R.id.image_view, this) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        val selectedBg1 = ViewLookup.findChildView(R.id.selected_bg1, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.selected_bg1))
        val selectedBg2 = ViewLookup.findChildView(R.id.selected_bg2, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.selected_bg2))
        // Built only after all three lookups succeed, so binding never holds a null child.
        binding = ColorItemViewBinding(this, imageView, selectedBg1, selectedBg2)
    }

    var iconSizeDp: Float = 40f
        get() {
            return field
        }
        set(value) {
            field = value
        }

    init {
        setCardElevation(resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat())
        setRadius(resources.getDimensionPixelSize(R.dimen.margin_3).toFloat())
    }
}
