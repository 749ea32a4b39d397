/*
 * Epoxy model for a template tile in the home grid. bind copies item, gridCol, maxDimension and
 * clickListener onto a TemplateWhiteItemView. handlePostBind then turns those view fields into
 * layout: dimension ratios for the container and preview, a width from the column count, a
 * thumbnail loaded from a remote URL or from the local render cache, the title and the click
 * listener. addTo requires bits 0 (item) and 1 (gridCol) of assignedAttributes, and equals and
 * hashCode over the same four fields decide when Epoxy rebinds.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import java.util.BitSet

open class HomeTemplateWhiteItemViewModel : EpoxyModel<TemplateWhiteItemView>(), GeneratedModel<TemplateWhiteItemView> {

    var item: Template? = null

    var gridCol: String? = null

    /**
     * Bit 0 marks item and bit 1 marks gridCol as assigned, and addTo checks both.
     */
    val assignedAttributes = BitSet(4)

    var maxDimension: String? = null

    var clickListener: View.OnClickListener? = null

    open fun item(item: Template): HomeTemplateWhiteItemViewModel = apply { assignedAttributes.set(0); onMutation(); this.item = item }

    fun gridCol(gridCol: String) = apply { assignedAttributes.set(1); onMutation(); this.gridCol = gridCol }

    fun maxDimension(maxDimension: String?) = apply { onMutation(); this.maxDimension = maxDimension }

    fun clickListener(listener: (View) -> Unit) = apply { onMutation(); clickListener = View.OnClickListener(listener) }

    override fun handlePostBind(view: TemplateWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.binding.container.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // maxDimension, when set, overrides the item's own ratio for the outer container only.
            // Reassigning layoutParams makes the view lay out again.
            layoutParams.dimensionRatio = view.maxDimension ?: com.bumptech.glide.e_2.dimensionRatioOf(view.item)
            it.layoutParams = layoutParams
        }
        view.binding.previewContainer.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = com.bumptech.glide.e_2.dimensionRatioOf(view.item)
            it.layoutParams = layoutParams
        }
        // Null when gridCol is not a number, in which case the width from buildView or from an
        // earlier bind is kept.
        val itemWidth = computeGridItemSize(view.gridCol, com.bumptech.glide.e_2.ratioOf(view.item))?.first
        if (itemWidth != null) {
            val params = view.layoutParams as ViewGroup.LayoutParams
            params.width = itemWidth
            view.layoutParams = params
        }
        // Render width for the local thumbnail is the screen split by the column count, with 2
        // used when gridCol is not a number and no margins taken off, so 1080 px over 3 columns
        // gives 360.
        val col = view.gridCol.toFloatOrNull() ?: 2f
        val maxWidth = (Resources.getSystem().displayMetrics.widthPixels / col)
        val optimizeThumbUrl = view.item.optimizeThumbnailUrl
        val imageView = view.binding.imageView
        // A non-blank remote URL is loaded by Coil into a fixed thumbnailSize square with a
        // placeholder. Otherwise the image fills its parent and shows the locally rendered
        // thumbnail.
        if (!optimizeThumbUrl.isNullOrBlank()) {
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(optimizeThumbUrl)
            builder.target(imageView)
            builder.placeholder(R.drawable.ic_image_place_holder)
            imageLoader.enqueue(builder.build())
            imageView.layoutParams = (imageView.layoutParams as ViewGroup.LayoutParams).apply {
                height = view.thumbnailSize
                width = view.thumbnailSize
            }
        } else {
            imageView.let {
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
            }
            view.loadThumbnail(view.item, maxWidth.toInt()) {
                // A failed render leaves whatever image was shown before.
                if (it != null) {
                    view.binding.imageView.setImageURI(it)
                }
            }
        }

        // Falls back to the item's title, then to an empty string, and a blank result hides the
        // title view.
        val strRes = com.facebook.appevents.h_2.r(view.context, view.item.titleIdName) ?: view.item.title.orEmpty()
        view.binding.title.let {
            it.isVisible = strRes.isNotBlank()
            it.text = strRes
        }
        // Set on the root view rather than on a binding child, so the whole tile receives the
        // clicks.
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // gridCol is checked first, so when both are missing the message names setGridCol.
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: TemplateWhiteItemView) {
        view.clickListener = clickListener
        view.maxDimension = maxDimension
        // Throws NullPointerException when gridCol or item is null, since the assigned bits alone
        // do not prove a value is non-null.
        view.gridCol = gridCol!!
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeTemplateWhiteItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (gridCol != other.gridCol) {
            return false
        }
        if (maxDimension != other.maxDimension) {
            return false
        }
        // Listeners count only by whether one is set, so replacing a listener alone leaves two
        // models equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: TemplateWhiteItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is HomeTemplateWhiteItemViewModel) {
            view.clickListener = clickListener
            view.maxDimension = maxDimension
            view.gridCol = gridCol!!
            view.item = item!!
        } else {
            // Copies only what changed since the previous model, with the listener compared by
            // presence as in equals.
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (maxDimension != previouslyBoundModel.maxDimension) {
                view.maxDimension = maxDimension
            }
            if (gridCol != previouslyBoundModel.gridCol) {
                view.gridCol = gridCol!!
            }
            if (item != previouslyBoundModel.item) {
                view.item = item!!
            }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = TemplateWhiteItemView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        val result = super.hashCode() * 28629151
        val result1 = (result + (item?.hashCode() ?: 0)) * 31
        val result2 = (result1 + (gridCol?.hashCode() ?: 0)) * 31
        return (result2 + (maxDimension?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always the full span count, so the tile takes a whole row when the controller uses a
        // span grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): HomeTemplateWhiteItemViewModel {
        super.id(id)
        return this
    }

    override fun unbind(view: TemplateWhiteItemView) {
        view.clickListener = null
    }

    override fun toString(): String {
        return "HomeTemplateWhiteItemViewModel_{item_Template=" + item + ", gridCol_String=" + gridCol +
            ", maxDimension_String=" + maxDimension + ", clickListener_OnClickListener=" + clickListener + "}" +
            super.toString()
    }
}
