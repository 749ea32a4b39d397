/*
 * Describes one stock photo row for an Epoxy list: bind copies item and clickListener onto a
 * StockPhotoItemView, handlePostBind then fills the title and preview image from the view's
 * fields, and unbind clears the listener. equals and hashCode compare item by value but compare
 * clickListener only by whether it is present.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import java.util.BitSet

class StockPhotoItemViewModel_ : EpoxyModel<StockPhotoItemView>(), GeneratedModel<StockPhotoItemView> {
    /**
     * addTo checks bit 0 as the marker that item has been assigned.
     */
    val assignedAttributes = BitSet(2)

    var item: StockPhotoItem? = null

    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /**
     * This runs after bind, so photoItemView.item is already set. A user with no name shows as an
     * empty title.
     */
    override fun handlePostBind(target: StockPhotoItemView, position: Int) {
        val photoItemView = target
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
        val photoItemBinding = photoItemView.binding
        photoItemBinding.title.text = photoItemView.item.user?.name ?: ""
        photoItemBinding.image.load(photoItemView.item.previewUrl) {
            crossfade(true)
            placeholder(R.drawable.ic_image_place_holder)
        }
        // The view's clickListener was copied from the model in bind, so a null here leaves the
        // row with no click listener.
        photoItemView.setOnClickListener(photoItemView.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, target: StockPhotoItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Rejects a model that has no item, since bind dereferences item with !!.
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Full bind copies both fields. item must be non-null here, or this throws
     * NullPointerException.
     */
    override fun bind(target: StockPhotoItemView) {
        val photoItemView = target
        photoItemView.clickListener = clickListener
        photoItemView.item = item!!
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is StockPhotoItemViewModel_) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o as StockPhotoItemViewModel_?
        if (item != that!!.item) {
            return false
        }
        // Two listeners count as equal whenever both are null or both are non-null.
        return if (clickListener == null != (that.clickListener == null)) {
            false
        } else true
    }

    /**
     * Diffing bind: against a previous model of the same type, only the fields that changed are
     * copied. A new non-null listener that replaces an old non-null one counts as unchanged and is
     * not copied.
     */
    override fun bind(target: StockPhotoItemView, previousModel: EpoxyModel<*>) {
        val photoItemView = target
        if (previousModel !is StockPhotoItemViewModel_) {
            photoItemView.clickListener = clickListener
            photoItemView.item = item!!
            return
        }
        val that = previousModel as StockPhotoItemViewModel_
        if (clickListener == null != (that.clickListener == null)) {
            photoItemView.clickListener = clickListener
        }
        if (item != that.item) {
            photoItemView.item = item!!
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val photoItemView = StockPhotoItemView(parent.context)
        photoItemView.layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return photoItemView
    }

    override fun hashCode(): Int {
        val hashCode = super.hashCode()
        // Combines the super hash, the item hash (0 when item is null) and 1 or 0 for whether a
        // listener is present, to match equals. With no item and no listener, the result is 31 *
        // (super.hashCode() * 28629151).
        val result = hashCode * 28629151
        val result2 = result + (if (item != null) item.hashCode() else 0)
        return 31 * result2 + if (clickListener != null) 1 else 0
    }

    override fun getDefaultLayout(): Int {
        // There is no layout resource, because buildView creates the view in code.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returning totalSpanCount makes each row take a full line in a grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<StockPhotoItemView> {
        super.id(id)
        return this

    }

    override fun unbind(target: StockPhotoItemView) {
        // Clearing the listener keeps an unbound view from holding this model's click handler.
        target.clickListener = null
    }

    override fun toString(): String {
        return "StockPhotoItemViewModel_{" +
                "item_StockPhotoItem=" + item +
                ", clickListener_OnClickListener=" + clickListener +
                "}" +
                super.toString()
    }
}
