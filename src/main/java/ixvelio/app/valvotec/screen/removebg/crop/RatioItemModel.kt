/*
 * An Epoxy list item for one selectable aspect ratio, shown in a RatioItemView that is built in
 * code rather than from a layout. The model holds a ratio, a selected flag and a click listener.
 * bind copies all three into the view, while the two-argument bind copies only the fields that
 * differ from the previously bound model. After binding, handlePostBind reads the ratio back from
 * the view to size, choose and label the icon. equals and hashCode cover the same fields, so
 * Epoxy's diffing detects the same changes that bind reacts to.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import extensions.dp
import java.util.BitSet
import ixvelio.app.valvotec.R

class RatioItemModel : EpoxyModel<RatioItemView>(),
    GeneratedModel<RatioItemView> {
    var ratio: CropRatio? = null
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    // Bit 0 is set once a ratio has been assigned
    val assignedAttributes = BitSet(3)

    /**
     * Runs after bind, so it reads the ratio from the holder. It sets the icon box size, then the
     * drawable, the label, and the selection and click state on the container.
     */
    override fun handlePostBind(holder: RatioItemView, position: Int): Unit {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val layoutParams = holder.ratioImage.layoutParams as FrameLayout.LayoutParams
        val (widthRatio, heightRatio) = when (val ratio = holder.ratio) {
            SpecialRatio.Original -> {
                val widthDp = 28.dp(holder.context)
                val heightDp = 28.dp(holder.context)
                widthDp to heightDp
            }

            SpecialRatio.Free -> {
                val widthDp = 30.dp(holder.context)
                val heightDp = 24.dp(holder.context)
                widthDp to heightDp
            }

            is FixedRatio -> {
                // Equal sides give a fixed 28dp square. Otherwise the longer side takes
                // holder.boxSize and the shorter side is scaled by the ratio, multiplying before
                // dividing. With a base of 32, 16:9 gives 32 by 18 and 9:16 gives 18 by 32.
                if (ratio.aspectRatioX == ratio.aspectRatioY) {
                    val sizeDp = 28.dp(holder.context)
                    sizeDp to sizeDp
                } else {
                    val base = holder.boxSize
                    if (ratio.aspectRatioX > ratio.aspectRatioY) {
                        val height = base * ratio.aspectRatioY / ratio.aspectRatioX
                        base to height
                    } else {
                        val width = base * ratio.aspectRatioX / ratio.aspectRatioY
                        width to base
                    }
                }
            }
        }
        layoutParams.width = widthRatio
        layoutParams.height = heightRatio
        holder.ratioImage.layoutParams = layoutParams

        val resId = when (holder.ratio) {
            SpecialRatio.Original -> R.drawable.ic_ratio_original
            SpecialRatio.Free -> R.drawable.ic_ratio_free_normal
            is FixedRatio -> R.drawable.ic_ratio_normal
        }
        holder.ratioImage.setImageResource(resId)
        // Fixed ratios are labelled as X:Y, such as 4:3, and the two special ratios use string
        // resources.
        holder.ratioLabel.text = when (val ratio = holder.ratio) {
            SpecialRatio.Free -> holder.resources.getString(R.string.common_free)
            SpecialRatio.Original -> holder.resources.getString(R.string.common_original)
            is FixedRatio -> "${ratio.aspectRatioX}:${ratio.aspectRatioY}"
        }
        holder.container.isSelected = holder.itemSelected
        holder.container.setOnClickListener(holder.clickListener)
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: RatioItemView, position: Int): Unit {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position,
        )
    }

    /**
     * Throws IllegalStateException unless bit 0 of assignedAttributes is set. The check runs after
     * the model has been passed to the controller.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setRatio")
        }
    }

    /**
     * Clears the view's listener so that a recycled view does not keep this model's click handler.
     */
    override fun unbind(holder: RatioItemView) {
        holder.setClickListener(null)
    }

    override fun buildView(parent: ViewGroup): View {
        val view = RatioItemView(parent.context)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, applied to both width and height.
        view.setLayoutParams(ViewGroup.MarginLayoutParams(-2, -2))
        return view
    }

    /**
     * buildView creates the view in code, so no layout resource exists and calling this throws.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically.",
        )
    }

    /**
     * Returning the full span count makes each ratio item fill a whole row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): RatioItemModel {
        super.id(id)
        return this
    }

    override fun bind(holder: RatioItemView) {
        holder.setClickListener(this.clickListener)
        holder.setItemSelected(this.itemSelected)
        holder.setRatio(this.ratio)
    }

    /**
     * Sets only the fields that changed since previouslyBoundModel. If that model is of another
     * type, every field is set as in bind. The listener is compared only by whether it is present,
     * matching equals.
     */
    override fun bind(holder: RatioItemView, previouslyBoundModel: EpoxyModel<*>): Unit {
        if (previouslyBoundModel is RatioItemModel) {
            if ((this.clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                holder.setClickListener(this.clickListener)
            }
            if (this.itemSelected != previouslyBoundModel.itemSelected) {
                holder.setItemSelected(this.itemSelected)
            }
            if (this.ratio != previouslyBoundModel.ratio) {
                holder.setRatio(this.ratio)
            }
        } else {
            holder.setClickListener(this.clickListener)
            holder.setItemSelected(this.itemSelected)
            holder.setRatio(this.ratio)
        }
    }

    /**
     * Beyond super.equals, compares ratio and itemSelected by value and the click listener only by
     * null-ness.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is RatioItemModel) {
            return false
        } else if (!super.equals(other)) {
            return false
        } else {
            if (this.ratio != other.ratio) {
                return false
            }
            if (this.itemSelected != other.itemSelected) {
                return false
            }
            return (this.clickListener == null) == (other.clickListener == null)
        }
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151
        result += (this.ratio?.hashCode() ?: 0)
        result = 31 * result + (if (this.itemSelected) 1 else 0)
        result = 31 * result + (if (this.clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String {
        return ("RatioItemViewModel_{"
                + "ratio_Ratio=" + this.ratio + ", itemSelected_Boolean=" + this.itemSelected
                + ", clickListener_OnClickListener=" + this.clickListener) +
                "}" + super.toString()
    }
}
