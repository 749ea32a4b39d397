/*
 * Epoxy model that both stores and draws a tile. Setters record item, gridCol, the selection flags
 * and a click listener, addTo demands item and gridCol, and the bind overloads copy these values
 * onto RecentTemplateItemView. handlePostBind then does the drawing from the view's fields: it
 * loads the thumbnail, sets the tile width, toggles the selection controls, sets the title and
 * border, and wires the taps. It reads the view rather than the model, so it depends on bind
 * having run first.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template

/**
 * Epoxy model for RecentTemplateItemView. bind copies item, gridCol, selection state and listener
 * onto the view, and handlePostBind then draws it from those values.
 */
class RecentTemplateItemViewModel : EpoxyModel<RecentTemplateItemView>(),
    GeneratedModel<RecentTemplateItemView> {

    var item: Template? = null

    var gridCol: String? = null

    /**
     * Bits 0 and 1 mark item and gridCol; the two selection booleans carry no bit and default to
     * false.
     */
    val setFlags = BitSet(6)
    var templateSelected: Boolean = false
    var selectMode: Boolean = false
    var clickListener: View.OnClickListener? = null

    fun item(item: Template) = apply { setFlags.set(0); onMutation(); this.item = item }

    fun gridCol(gridCol: String) = apply { setFlags.set(1); onMutation(); this.gridCol = gridCol }

    fun templateSelected(templateSelected: Boolean) = apply { onMutation(); this.templateSelected = templateSelected }

    fun selectMode(selectMode: Boolean) = apply { onMutation(); this.selectMode = selectMode }

    /** The listener gets the tapped view (the tile, its checkbox or its more icon). */
    fun clickListener(listener: (View) -> Unit) = apply { onMutation(); clickListener = View.OnClickListener(listener) }

    /**
     * Overridden so that id(...) with a string id keeps returning this model type for chaining.
     */
    override fun id(id: CharSequence?) = apply { super.id(id) }

    override fun handlePostBind(
        view: RecentTemplateItemView,
        position: Int
    ) {

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        // gridCol is parsed as a column count and falls back to 2 when it is not a number; with
        // "3" on a 1080 px wide screen, imageWidth is 360.
        val dualCol = view.gridCol.toFloatOrNull() ?: 2f
        val imageWidth = Resources.getSystem().displayMetrics.widthPixels / dualCol

        val optimizeThumbnailUrl = view.item.optimizeThumbnailUrl

        val binding = view.binding
        // The spinner and placeholder are reset first, so a recycled view does not show the
        // previous tile's image while loading.
        binding.progress.visibility = View.VISIBLE
        binding.thumbnail.setImageResource(R.drawable.bg_white_rounded_corner_12dp)

        // Loading callbacks shared by the thumbnail request and the generated preview
        val onStart: (ImageRequest) -> Unit = {
            view.binding.progress.isVisible = true
        }
        // Error and success both hide the spinner, so it goes away whether or not an image
        // arrives.
        val onError: (ImageRequest, ErrorResult) -> Unit = { _, _ ->
            view.binding.progress.isVisible = false
        }
        val onSuccess: (ImageRequest, SuccessResult) -> Unit = { _, _ ->
            view.binding.progress.isVisible = false
        }

        // Without a usable optimized URL, loadThumbnail gets the item and the integer width, and
        // the preview it passes back is loaded into the thumbnail; otherwise the URL is loaded
        // directly.
        if (optimizeThumbnailUrl.isNullOrBlank()) {
            view.loadThumbnail(
                view.item,
                imageWidth.toInt()
            ) { preview ->
                view.binding.thumbnail.load(preview) {
                    listener(onStart = onStart, onError = onError, onSuccess = onSuccess)
                }
            }
        } else {
            binding.thumbnail.load(optimizeThumbnailUrl) {
                listener(onStart = onStart, onError = onError, onSuccess = onSuccess)
            }
        }

        view.applyAspectRatio()

        // The width is set only when computeGridItemSize returns a result, using its first value;
        // otherwise the current width is left as it is.
        val itemWidth =
            computeGridItemSize(view.gridCol, com.bumptech.glide.e_2.ratioOf(view.item))

        if (itemWidth != null) {
            view.updateLayoutParams<ViewGroup.LayoutParams> {
                width = itemWidth.first
            }
        }

        // Outside select mode the unSelect control shows; inside it the select control shows,
        // marked selected when templateSelected is true.
        binding.unSelect.isVisible = !view.selectMode
        binding.select.isVisible = view.selectMode
        binding.select.isSelected = view.templateSelected

        // Falls back to item.title, and then to an empty string, when the titleIdName lookup gives
        // null.
        val title =
            com.facebook.appevents.h_2.r(view.context, view.item.titleIdName) ?: (view.item
                .title
                ?: "")
        binding.title.apply {
            // A blank title hides the text view entirely.
            isVisible = !title.isNullOrBlank()
            text = title
        }

        val backgroundColor = view.item.background?.color

        // Only a background colour equal to #ffffff in any letter case, such as #FFFFFF, gets the
        // gray stroke foreground; any other value or a null colour clears the foreground.
        val strokeColor = if (backgroundColor?.equals("#ffffff", ignoreCase = true) == true) {
            ContextCompat.getDrawable(view.context, R.drawable.bg_stroke_gray_corner_8dp)
        } else {
            null
        }
        binding.container.foreground = strokeColor

        view.applyAspectRatio()

        // Each handler reads view.clickListener at tap time, so a listener replaced by a later
        // bind is picked up without registering again.
        com.facebook.appevents.n_2.setOnSingleClickListener(view) {
            view.clickListener?.onClick(it)
        }
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.unSelect) {
            view.clickListener?.onClick(it)
        }
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.select) {
            view.clickListener?.onClick(it)
        }

        // Runs the view's loadMore, if it has one, once per post-bind after the tile is set up.
        view.loadMore?.invoke()

    }

    override fun handlePreBind(
        holder: com.airbnb.epoxy.EpoxyViewHolder,
        view: RecentTemplateItemView,
        position: Int
    ) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)

    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!setFlags[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!setFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Full bind sets the view's loadMore to null; this model has no loadMore field to copy.
     */
    override fun bind(
        view: RecentTemplateItemView
    ) {
        view.clickListener = clickListener
        view.gridCol = gridCol ?: ""
        view.templateSelected = templateSelected
        view.loadMore = null
        item?.let { view.item = it }
        view.selectMode = selectMode
    }

    /**
     * Equality covers item, gridCol and both selection flags by value, but the click listener only
     * by presence.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is RecentTemplateItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (gridCol != null) {
            if (gridCol != other.gridCol) {
                return false
            }
        } else if (other.gridCol != null) {
            return false
        }
        if (templateSelected != other.templateSelected) {
            return false
        }
        if (selectMode != other.selectMode) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Diffing rebind: only changed fields are copied, and loadMore is left untouched here.
     */
    override fun bind(
        view: RecentTemplateItemView,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        if (previouslyBoundModel !is RecentTemplateItemViewModel) {
            bind(view)
            return
        }

        val that = previouslyBoundModel
        if ((clickListener == null) != (that.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (gridCol != that.gridCol) {
            view.gridCol = gridCol ?: ""
        }
        if (templateSelected != that.templateSelected) {
            view.templateSelected = templateSelected
        }
        if (item != that.item) {
            item?.let { view.item = it }
        }
        if (selectMode != that.selectMode) {
            view.selectMode = selectMode
        }
    }

    override fun buildView(parent: ViewGroup): View {
        return RecentTemplateItemView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Folds in item, gridCol, the two flags and listener presence with factor 31; the last line
     * multiplies by 31 once more with nothing added.
     */
    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151 + (item?.hashCode() ?: 0)
        result = 31 * result + (gridCol?.hashCode() ?: 0)
        result = 31 * result + (if (templateSelected) 1 else 0)
        result = 31 * result + (if (selectMode) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result
        return result
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Returning spanCount makes each tile span a full grid row.
     */
    override fun getSpanSize(
        spanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<RecentTemplateItemView> {
        super.id(id)
        return this
    }

    /**
     * Clears the callbacks only; item, gridCol and the selection flags remain on the view.
     */
    override fun unbind(
        view: RecentTemplateItemView
    ) {
        view.clickListener = null
        view.loadMore = null
    }

    override fun toString(): String {
        return ("RecentTemplateItemViewModel_{"
                + "item_Template=" + item
                + ", gridCol_String=" + gridCol
                + ", templateSelected_Boolean=" + templateSelected
                + ", selectMode_Boolean=" + selectMode
                + ", clickListener_OnClickListener=" + clickListener
                + "}") + super.toString()
    }

}
