/*
 * Epoxy model that builds a HomeTemplateItemViewRatio1080_1440 in code, so the tiles it adds get
 * the 1080:1440 preview. Its setters record item and gridCol in setFlags after calling onMutation,
 * and addTo demands both. Either bind overload copies them, together with the listener and
 * loadMore, onto the view. handlePostBind then checks the hash again before the view's bind()
 * draws the tile.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.data.template.Template

class HomeTemplateItemViewRatio1080_1440Model : EpoxyModel<HomeTemplateItemViewRatio1080_1440>(),
    GeneratedModel<HomeTemplateItemViewRatio1080_1440> {

    var item: Template? = null

    var gridCol: String? = null

    /**
     * Bits 0 and 1 mark item and gridCol as set through their setters; loadMore and clickListener
     * carry no bit and may stay null.
     */
    val setFlags = BitSet(4)

    var clickListener: View.OnClickListener? = null
    var loadMore: Function0<Unit>? = null

    /**
     * Because onMutation is called first, Epoxy can throw if this model is changed after being
     * added.
     */
    fun item(item: Template) = apply { setFlags.set(0); onMutation(); this.item = item }

    fun gridCol(gridCol: String) = apply { setFlags.set(1); onMutation(); this.gridCol = gridCol }

    fun loadMore(loadMore: (() -> Unit)?) = apply { onMutation(); this.loadMore = loadMore }

    fun clickListener(listener: (View) -> Unit) = apply { onMutation(); clickListener = View.OnClickListener(listener) }

    /**
     * Compares the current hash with the one taken at addTo, so a setter called during binding
     * throws before view.bind() runs.
     */
    override fun handlePostBind(view: HomeTemplateItemViewRatio1080_1440, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        view.bind()
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: HomeTemplateItemViewRatio1080_1440, position: Int) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)

    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // A missing gridCol is reported before a missing item.
        if (!setFlags[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!setFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(
        view: HomeTemplateItemViewRatio1080_1440
    ) {
        view.clickListener = clickListener
        // Null becomes an empty string, so the view never receives a null gridCol here.
        view.gridCol = gridCol ?: ""
        view.loadMore = loadMore
        item?.let { view.item = it }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeTemplateItemViewRatio1080_1440Model) {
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
        // Only whether each callback is set is compared, so a new non-null click listener or
        // loadMore on its own does not mark the model as changed.
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        return (loadMore == null) == (other.loadMore == null)
    }

    override fun bind(
        view: HomeTemplateItemViewRatio1080_1440,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        // A previous model of a different class gets the full bind.
        if (previouslyBoundModel !is HomeTemplateItemViewRatio1080_1440Model) {
            bind(view)
            return
        }

        val that = previouslyBoundModel
        // Each field is pushed only if it differs from the previous model. For callbacks that
        // means only a change between null and non-null, so the view otherwise keeps its old
        // listener.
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

    /**
     * The view gets the full parent width and wraps its content in height; it is built in code,
     * which is why getDefaultLayout throws.
     */
    override fun buildView(parent: ViewGroup): View {
        return HomeTemplateItemViewRatio1080_1440(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Multiplying super.hashCode() by 31^5 keeps it apart from the item hash; gridCol and the two
     * callback-presence bits are then folded in with factor 31.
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

    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<HomeTemplateItemViewRatio1080_1440> {
        super.id(id)
        return this
    }

    override fun unbind(
        view: HomeTemplateItemViewRatio1080_1440
    ) {
        view.clickListener = null
        // unbind clears only the two callbacks; item and gridCol are left on the view until the
        // next bind.
        view.loadMore = null
    }

    override fun toString(): String {
        return ("HomeTemplateItemViewRatio1080_1440Model_{"
                + "item_Template=" + item
                + ", gridCol_String=" + gridCol
                + ", clickListener_OnClickListener=" + clickListener
                + "}") + super.toString()
    }

}
