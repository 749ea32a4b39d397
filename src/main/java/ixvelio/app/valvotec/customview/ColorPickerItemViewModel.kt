/*
 * Epoxy model for a ColorPickerItemView, a card whose only bound state is its size and its click
 * listener. buildView creates the card, inflates its layout, checks that the image child exists
 * and styles the card. bind copies the two fields onto the view, and handlePostBind applies them
 * to the layout params and the click handler. No field is required, so addTo adds no check of its
 * own.
 */
package ixvelio.app.valvotec.customview

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.valvotec.R
import w9.ViewLookup

class ColorPickerItemViewModel :
        EpoxyModel<ColorPickerItemView>(),
        GeneratedModel<ColorPickerItemView> {

    var iconSizeDp: Float = 0.0f
    var clickListener: View.OnClickListener? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, `object`: ColorPickerItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Called after bind, so iconSizeDp here is the value bind just copied onto the view, and width
     * and height share it.
     */
    override fun handlePostBind(`object`: ColorPickerItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val layoutParams = `object`.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = com.bumptech.glide.f_2.dpToPx(`object`.iconSizeDp)
        layoutParams.height = com.bumptech.glide.f_2.dpToPx(`object`.iconSizeDp)
        `object`.layoutParams = layoutParams

        // The listener comes from the view field, so a null field removes the click handler.
        `object`.setOnClickListener(`object`.clickListener)
    }

    override fun bind(`object`: ColorPickerItemView) {
        `object`.clickListener = clickListener
        `object`.iconSizeDp = iconSizeDp
    }

    override fun bind(
        `object`: ColorPickerItemView,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        // A previous model of another class cannot be compared, so both fields are copied.
        if (previouslyBoundModel !is ColorPickerItemViewModel) {
            `object`.clickListener = clickListener
            `object`.iconSizeDp = iconSizeDp
            return
        }
        // A copy happens only when the listener changes between null and non-null, which mirrors
        // equals.
        if (clickListener == null != (previouslyBoundModel.clickListener == null)) {
            `object`.clickListener = clickListener
        }
        val iconSize = iconSizeDp
        // compareTo is used rather than !=, so two NaN sizes count as unchanged while 0f versus
        // -0f counts as a change.
        if (previouslyBoundModel.iconSizeDp.compareTo(iconSize) != 0) {
            `object`.iconSizeDp = iconSize
        }
    }

    override fun unbind(`object`: ColorPickerItemView) {
        `object`.clickListener = null
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = ColorPickerItemView(context, null)
        // Default size before any bind. A model left at 0f still overwrites it, because a full
        // bind always copies iconSizeDp.
        view.iconSizeDp = 40.0f
        LayoutInflater.from(context).inflate(R.layout.ixvelio_color_pick_item_view, view)
        // The lookup result is discarded and only its presence is checked. A missing child fails
        // the build with its resource name.
        if ((ViewLookup.findChildView(R.id.image_view, view) as ShapeableImageView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.image_view))
        }
        view.setCardElevation(view.resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat())
        view.setRadius(view.resources.getDimensionPixelSize(R.dimen.margin_3).toFloat())
        // Ripple feedback from the theme's selectable item background.
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        view.foreground = ContextCompat.getDrawable(context, value.resourceId)
        // Wrap-content params are set last, and handlePostBind later overwrites width and height
        // with the icon size.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ColorPickerItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (other.iconSizeDp.compareTo(iconSizeDp) != 0) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151
        // For example, with iconSizeDp 0f and a listener set, this gives (S*28629151 + 0)*31 + 1,
        // which is S*31^6 + 1 for a super hash S. A non-zero size adds its Float hash before the
        // multiply.
        result += if (iconSizeDp != 0.0f) iconSizeDp.hashCode() else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "IxveLioColorPickerItemViewModel_{" +
                "iconSizeDp_Float=" + iconSizeDp +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    /**
     * No layout resource backs this view because buildView creates it, and calling this throws.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views " +
                "created programmatically.")
    }

    override fun id(id: Long): EpoxyModel<ColorPickerItemView> {
        super.id(id)
        return this
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }
}
