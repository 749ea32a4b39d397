/*
 * Describes one full-width cell in the background templates grid and drives the BackgroundItemView
 * that it builds in code. The controller sets item, gridCol and an optional click listener through
 * the chained setters, and addTo rejects the model unless item and gridCol were both set. On bind,
 * the model copies those values onto the view; when the previous model was of the same type, it
 * copies only what changed. handlePostBind then lays out and fills the view from the view's own
 * item and gridCol. equals and hashCode look only at whether a click listener is present, so
 * replacing one listener with another does not count as a change.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.bumptech.glide.e_2
import com.facebook.appevents.h_2
import com.facebook.appevents.j
import com.facebook.appevents.n_2
import extensions.isTrue
import java.util.BitSet
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.computeGridItemSize
import ixvelio.app.valvotec.screen.home.view.loadThumbnail

class GenerateBackgroundItemViewModel :
    EpoxyModel<BackgroundItemView>(),
    GeneratedModel<BackgroundItemView> {
    var item: Template? = null
    var gridCol: String? = null
    /**
     * Bit 0 records that item was set and bit 1 that gridCol was set; addTo checks both, and the
     * !! reads in bind rely on that check.
     */
    val assignedAttributes = BitSet(4)
    var clickListener: View.OnClickListener? = null

    /** Builder setters of the generated model, as the controller's DSL calls them. */
    fun item(item: Template): GenerateBackgroundItemViewModel {
        assignedAttributes.set(0)
        // onMutation runs before each change so Epoxy can reject edits to a model already added to
        // a controller.
        onMutation()
        this.item = item
        return this
    }

    fun gridCol(gridCol: String): GenerateBackgroundItemViewModel {
        assignedAttributes.set(1)
        onMutation()
        this.gridCol = gridCol
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): GenerateBackgroundItemViewModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    /**
     * Runs after bind, so inside with(view) the names item, gridCol and loadMore resolve to the
     * view's properties that bind has just set.
     */
    override fun handlePostBind(view: BackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        with(view) {
            // A gridCol that does not parse as a number falls back to 2; for example, "3" on a
            // 1080 px wide screen gives an item width of 360 px, while "abc" gives 540 px.
            val aspectRatioSize = gridCol.toFloatOrNull() ?: 2F
            val displayWidthPx = Resources.getSystem().displayMetrics.widthPixels
            val itemWidthPx = displayWidthPx / aspectRatioSize

            val thumbUrl = item.optimizeThumbnailUrl
            val bg = null
            // runBlocking waits for the premium check before the progress visibility is decided.
            val isProUser = runBlocking { isPremiumUser() }
            val isRequiredPro = !isProUser && item.requiredPro == true
            // Shown only for unlocked items whose background is not a local file
            binding.progress.isVisible = !isRequiredPro && !j.fileExists(item.background?.image?.path)
            // A non-blank optimized thumbnail URL is loaded with Coil behind a placeholder;
            // otherwise loadThumbnail gets the computed width in px and a BackgroundItemCallback
            // of kind 1.
            if (!thumbUrl.isNullOrBlank()) {
                binding.viewThumbnail.load(thumbUrl) {
                    placeholder(R.drawable.ic_image_place_holder)
                }
            } else {
                loadThumbnail(
                    item,
                    itemWidthPx.toInt(),
                    BackgroundItemCallback(this, 1)::invoke
                )
            }

            updateAspectRatio()
            val size =
                computeGridItemSize(gridCol, e_2.ratioOf(item))
            // When computeGridItemSize returns null, the view keeps whatever width its layout
            // params already had.
            if (size != null) {
                updateLayoutParams {
                    width = size.first
                }
            }
            // The title falls back from h_2.r's result to item.title and then to an empty string;
            // a blank result hides the title view.
            val textValue =
                h_2.r(context, item.titleIdName) ?: item.title ?: ""
            binding.title.isVisible = textValue.isNotBlank()
            binding.title.text = textValue
            binding.iconPro.isVisible = item.requiredPro.isTrue
            // A "#ffffff" background color, compared case-insensitively, gets a gray rounded
            // stroke as foreground; any other color, or a null background, sets the foreground to
            // null.
            val isWhiteColor = item.background?.color?.equals("#ffffff", true)
            binding.previewWithThumbnail.foreground = if (isWhiteColor.isTrue) {
                ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_corner_8dp)
            } else {
                bg
            }
            updateAspectRatio()
            // Single clicks go to BackgroundItemCallback of kind 0.
            n_2.setOnSingleClickListener(this, BackgroundItemCallback(this, 0)::invoke)
            loadMore?.invoke()
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: BackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // gridCol is checked before item, so a model missing both reports setGridCol.
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Used for a fresh bind: sets every property and resets loadMore to null.
     */
    override fun bind(view: BackgroundItemView) {
        view.clickListener = clickListener
        view.gridCol = gridCol!!
        view.loadMore = null
        view.item = item!!
    }

    override fun bind(view: BackgroundItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is GenerateBackgroundItemViewModel) {
            view.clickListener = clickListener
            view.gridCol = gridCol!!
            view.loadMore = null
            view.item = item!!
            return
        }
        // The listener is copied only when its presence changes, matching equals, so a different
        // non-null listener leaves the view with the earlier one.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (gridCol != previouslyBoundModel.gridCol) {
            view.gridCol = gridCol!!
        }
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val view = BackgroundItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Views come from buildView, so no layout resource exists.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Returning the whole span count makes each item fill a full grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): GenerateBackgroundItemViewModel {
        super.id(id)
        return this
    }

    /**
     * Clearing the listener and loadMore leaves a recycled view with no callback from this model;
     * gridCol and item stay set until the next bind.
     */
    override fun unbind(view: BackgroundItemView) {
        view.clickListener = null
        view.loadMore = null
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is GenerateBackgroundItemViewModel) {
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
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = (result + (item?.hashCode() ?: 0)) * 31
        result = ((result + (gridCol?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)) * 31
        return result
    }

    override fun toString(): String {
        return "GenerateBackgroundItemViewModel_{item_Template=" + item + ", gridCol_String=" + gridCol +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
