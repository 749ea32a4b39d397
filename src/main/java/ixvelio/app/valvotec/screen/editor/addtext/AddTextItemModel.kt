/*
 * An Epoxy model that builds an AddTextStyleItemView in code and binds a TextItem, a selected flag
 * and a click listener onto it. Epoxy creates the view with buildView and pushes the values with
 * bind. It then calls handlePostBind, which calls the view's bind() so the pushed values reach the
 * widgets. equals and hashCode look only at whether a listener is present, so replacing one
 * listener with another does not count as a change.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.screen.editor.common.TextItem

class AddTextItemModel : EpoxyModel<AddTextStyleItemView>(),
    GeneratedModel<AddTextStyleItemView> {
    val assignedAttributes: BitSet = BitSet(3)

    var item: TextItem? = null

    var clickListener: View.OnClickListener? = null

    var itemSelected: Boolean = false

    /**
     * Fails if the model was mutated after being added to a controller, since Epoxy diffs models
     * by their state at that point.
     */
    override fun handlePreBind(
        holder: EpoxyViewHolder,
        view: AddTextStyleItemView,
        position: Int
    ) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(
        view: AddTextStyleItemView,
        position: Int
    ) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after the setters, so the view renders the item, selection and listener that were
        // just assigned.
        view.bind()
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        this.addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Not used, because buildView creates the view directly.
     */
    public override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun bind(view: AddTextStyleItemView) {
        super.bind(view)
        view.clickListener = clickListener
        view.setItemSelected(itemSelected)
        // item must be set before binding; a null item throws NullPointerException here.
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AddTextItemModel) return false
        if (!super.equals(other)) return false
        if (item != other.item) return false
        if (itemSelected != other.itemSelected) return false
        // Listeners are compared only as null versus non-null, matching hashCode.
        if ((clickListener == null) != (other.clickListener == null)) return false
        return true
    }

    override fun buildView(parent: ViewGroup): AddTextStyleItemView = AddTextStyleItemView(parent.context, attrs = null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun hashCode(): Int {
        // 31^5
        var result = super.hashCode() * 28629151
        result += item?.hashCode() ?: 0
        // Selection and listener presence are each folded in with factor 31. The result ends as
        // 961 times the earlier value plus 31 times the selected flag plus the listener flag, e.g.
        // plus 32 when both are set.
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun id(id: Long): AddTextItemModel {
        super.id(id)
        return this
    }

    override fun toString(): String = "AddTextItemViewModel_{" +
            "item_TextItem=" + item +
            ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener +
            "}" +
            super.toString()

    override fun unbind(view: AddTextStyleItemView) {
        super.unbind(view)
        view.clickListener = null
    }

    /**
     * When laid out in a grid, each item takes every span and so fills a whole row.
     */
    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int = totalSpanCount

    /**
     * Partial bind: against a previous AddTextItemModel only changed values are pushed. For
     * example, toggling the selection alone calls only setItemSelected.
     */
    override fun bind(view: AddTextStyleItemView, previouslyBoundModel: EpoxyModel<*>) {
        when (previouslyBoundModel) {
            !is AddTextItemModel -> {
                view.clickListener = clickListener
                view.setItemSelected(itemSelected)
                view.item = item!!
            }
            else -> {
                val that = previouslyBoundModel
                if ((clickListener == null) != (that.clickListener == null)) {
                    view.clickListener = clickListener
                }
                if (itemSelected != that.itemSelected) {
                    view.setItemSelected(itemSelected)
                }
                if (item != that.item) {
                    view.item = item!!
                }
            }
        }
    }

    public override fun getViewType(): Int = 0
}
