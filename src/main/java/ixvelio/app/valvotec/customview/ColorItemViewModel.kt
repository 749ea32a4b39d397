/*
 * Epoxy model that describes one color swatch and drives a ColorItemView through the bind cycle.
 * bind copies the model's fields onto the view, and when the previous model has the same class it
 * skips the fields that did not change. handlePostBind then reads those view fields back to size
 * the view, paint the swatch and show or hide the selection layers. equals and hashCode cover the
 * same fields, and they count the click listener only by whether it is null.
 */
package ixvelio.app.valvotec.customview

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.R

class ColorItemViewModel :
        EpoxyModel<ColorItemView>(),
        GeneratedModel<ColorItemView> {

    var color: String? = null
    /**
     * addTo treats bit 0 as the mark that a color was given, and the other bits are not read here.
     */
    val assignedFlags = BitSet(4)
    var itemSelected: Boolean = false
    var iconSizeDp: Float = 0.0f
    var clickListener: View.OnClickListener? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags.get(0)) {
            throw IllegalStateException("A value is required for setColor")
        }
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: ColorItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Runs after bind, so it reads the values bind just wrote onto the view rather than the
     * model's own fields.
     */
    override fun handlePostBind(view: ColorItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // buildView gives each new view MarginLayoutParams, so this cast finds a value. Width and
        // height both come from the same iconSizeDp, which makes the item square.
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = com.bumptech.glide.f_2.dpToPx(view.iconSizeDp)
        layoutParams.height = com.bumptech.glide.f_2.dpToPx(view.iconSizeDp)
        view.layoutParams = layoutParams

        view.binding.imageView.apply {
            val parsedColor = com.facebook.appevents.j.parseColorOrTransparent(view.color)
            // A parsed value of 0 gets the ic_transparent_circle drawable instead of a flat color.
            if (parsedColor == 0) {
                setBackgroundResource(R.drawable.ic_transparent_circle)
            } else {
                setBackgroundColor(parsedColor)
            }
        }
        view.binding.selectedBg1.apply {
            visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        }
        view.binding.selectedBg2.apply {
            visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        }
        view.setOnClickListener(view.clickListener)
    }

    override fun bind(view: ColorItemView) {
        // Throws NullPointerException if color was never set.
        view.color = color!!
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.iconSizeDp = iconSizeDp
    }

    override fun bind(
        view: ColorItemView,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        // A model of another class gives nothing to compare against, so every field is copied.
        if (previouslyBoundModel !is ColorItemViewModel) {
            view.color = color!!
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.iconSizeDp = iconSizeDp
            return
        }
        if (color != previouslyBoundModel.color) {
            view.color = color!!
        }
        // Listeners are compared only by nullity, matching equals, so swapping one non-null
        // listener for another is not copied to the view here.
        if (clickListener == null != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        // Float.compareTo treats NaN as equal to NaN and treats 0f as different from -0f, unlike
        // ==.
        if (previouslyBoundModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            view.iconSizeDp = iconSizeDp
        }
    }

    override fun unbind(view: ColorItemView) {
        view.clickListener = null
    }

    override fun buildView(parent: ViewGroup): View {
        val view = ColorItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Two models that differ only in which non-null listener they hold compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ColorItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (itemSelected != other.itemSelected) {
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
        result += color?.hashCode() ?: 0
        // For example, with itemSelected true, iconSizeDp 0f and a listener set, the three steps
        // after the color term give ((r*31 + 1)*31 + 0)*31 + 1.
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (iconSizeDp != 0.0f) iconSizeDp.hashCode() else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "IxveLioColorItemViewModel_{" +
                "color_String=" + color +
                ", itemSelected_Boolean=" + itemSelected +
                ", iconSizeDp_Float=" + iconSizeDp +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    /**
     * Views come from buildView, and calling this throws.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views " +
                "created programmatically.")
    }

    override fun id(id: Long): EpoxyModel<ColorItemView> {
        super.id(id)
        return this
    }

    /**
     * The item takes every span of the row, whatever the span count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }
}
