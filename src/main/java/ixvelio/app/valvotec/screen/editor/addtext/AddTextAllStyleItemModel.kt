/*
 * Grid model that creates a TextEditorView in code and pushes item, selection state and click
 * listener into it. bind(view) binds all three on a fresh bind, while bind(view, previous) binds only what differs from the
 * previous model. equals and hashCode decide whether two models count as the same.
 * AddTextAllStyleController fills the fields, sets bit 0 of requiredFlags_ and hands the model
 * over through addTo.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import dispatch.AllStyleTextClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.screen.editor.common.TextItem

class AddTextAllStyleItemModel : EpoxyModel<TextEditorView>(), GeneratedModel<TextEditorView> {
    @JvmField
    var item: TextItem? = null

    @JvmField
    val requiredFlags_: BitSet = BitSet(3)

    @JvmField
    var itemSelected: Boolean = false

    @JvmField
    var clickListener: AllStyleTextClickListener? = null

    override fun handlePostBind(view: TextEditorView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TextEditorView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model is added, so a model that lacks item is already added when
        // the exception is thrown.
        if (!requiredFlags_.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: TextEditorView) {
        view.clickListener = clickListener
        view.setItemSelected(itemSelected)
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AddTextAllStyleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // Listeners are compared only by being null or non-null. Replacing one non-null listener
        // with another therefore counts as equal, and the partial bind does not rebind it.
        return (clickListener == null) == (other.clickListener == null)
    }

    // Binds only the values that differ from the previously bound model.
    override fun bind(view: TextEditorView, previousModel: EpoxyModel<*>) {
        // Example: the previous model is unselected and this one is selected, with the same item
        // and both listeners non-null. Here only setItemSelected runs.
        if (previousModel !is AddTextAllStyleItemModel) {
            view.clickListener = clickListener
            view.setItemSelected(itemSelected)
            view.item = item!!
        } else {
            if ((clickListener == null) != (previousModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (itemSelected != previousModel.itemSelected) {
                view.setItemSelected(itemSelected)
            }
            if (item != previousModel.item) {
                view.item = item!!
            }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view: View = TextEditorView(context, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the view takes the full parent width and
        // its height from its content.
        view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return view
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5
        val result = super.hashCode() * 28629151
        // The listener enters only as 0 or 1, which matches equals. The multiplications wrap
        // silently on Int overflow.
        return ((result + (item?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Spans the whole row for any column count, for example 3 of 3.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<TextEditorView> {
        super.id(id)
        return this
    }

    override fun unbind(view: TextEditorView) {
        view.clickListener = null
    }

    override fun toString(): String {
        return "AddTextAllStyleItemViewModel_{item_TextItem=" + item + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
