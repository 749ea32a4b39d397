/*
 * Wraps HomeTemplateItemView in an Epoxy model. Chained setters call onMutation, then store item,
 * gridCol, a click listener or a loadMore callback, and addTo rejects a model that lacks item or
 * gridCol. Epoxy diffs models through equals and hashCode, then calls handlePreBind, a bind
 * overload and handlePostBind in turn, so the view's own bind() works on the values that bind has
 * just copied. buildView creates the view in code, which is why getDefaultLayout has no layout to
 * return.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.data.template.Template

/**
 * Epoxy model for HomeTemplateItemView. bind copies the properties onto the view, and handlePostBind
 * draws the tile (view.bind()) once the mutation check passes.
 */
open class HomeTemplateItemViewModel : EpoxyModel<HomeTemplateItemView>(),
    GeneratedModel<HomeTemplateItemView> {

    var item: Template? = null

    var gridCol: String? = null

    /**
     * Bit 0 records that item() was called and bit 1 that gridCol() was; addTo reads only these
     * two, and assigning the properties directly sets no bit.
     */
    val setFlags = BitSet(4)

    var clickListener: View.OnClickListener? = null
    var loadMore: Function0<Unit>? = null

    /**
     * onMutation runs before the value is stored, so Epoxy can reject a change to a model that has
     * already been added to a controller.
     */
    open fun item(item: Template): HomeTemplateItemViewModel = apply { setFlags.set(0); onMutation(); this.item = item }

    fun gridCol(gridCol: String) = apply { setFlags.set(1); onMutation(); this.gridCol = gridCol }

    /**
     * No flag is set, so loadMore is optional and may stay null.
     */
    fun loadMore(loadMore: (() -> Unit)?) = apply { onMutation(); this.loadMore = loadMore }

    fun clickListener(listener: (View) -> Unit) = apply { onMutation(); clickListener = View.OnClickListener(listener) }

    override fun handlePostBind(view: HomeTemplateItemView, position: Int) {
        // Throws if the model's hash differs from the one taken when it was added, so a model
        // changed during bind fails before view.bind() draws from it.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        view.bind()
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: HomeTemplateItemView, position: Int) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)

    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // These checks run after the model is handed to the controller; gridCol is checked first,
        // so a model with neither value fails with the setGridCol message.
        if (!setFlags[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!setFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(
        view: HomeTemplateItemView
    ) {
        view.clickListener = clickListener
        // A null gridCol reaches the view as an empty string.
        view.gridCol = gridCol ?: ""
        view.loadMore = loadMore
        // With a null item the view keeps whatever item it last had.
        item?.let { view.item = it }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeTemplateItemViewModel) {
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
        // Listeners count only by presence: replacing one non-null listener with another leaves
        // the models equal.
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        return (loadMore == null) == (other.loadMore == null)
    }

    /**
     * Rebind for a model with the same id: only fields that differ from the previous model are
     * pushed, and a previous model of another class gets the full bind.
     */
    override fun bind(
        view: HomeTemplateItemView,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        if (previouslyBoundModel !is HomeTemplateItemViewModel) {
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
        if ((loadMore == null) != (that.loadMore == null)) {
            view.loadMore = loadMore
        }
        if (item != that.item) {
            item?.let { view.item = it }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        return HomeTemplateItemView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * With item, gridCol and both callbacks null, the result is super.hashCode() times 31^8,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151 + (item?.hashCode() ?: 0)
        result = 31 * result + (gridCol?.hashCode() ?: 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result + (if (loadMore != null) 1 else 0)
        return result
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Returning spanCount makes each tile fill a whole grid row.
     */
    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<HomeTemplateItemView> {
        super.id(id)
        return this
    }

    /**
     * Only the callbacks are cleared; item and gridCol stay on the view until the next bind.
     */
    override fun unbind(
        view: HomeTemplateItemView
    ) {
        view.clickListener = null
        view.loadMore = null
    }

    override fun toString(): String {
        return ("HomeTemplateItemViewModel_{"
                + "item_Template=" + item
                + ", gridCol_String=" + gridCol
                + ", clickListener_OnClickListener=" + clickListener
                + "}") + super.toString()
    }

}
