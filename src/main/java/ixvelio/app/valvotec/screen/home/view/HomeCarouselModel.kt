/*
 * Epoxy model that shows a nested list of other Epoxy models in a HomeCarouselView, with its
 * padding and view-count settings tracked as bits in assignedProps. The builders items and padding
 * set a bit, call onMutation and store the value, and addTo then demands that items was called. A
 * full bind goes through applyTo. The bind that receives the previous model compares bits and
 * values so that only changed settings reach the recycled view.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class HomeCarouselModel : EpoxyModel<HomeCarouselView>(), GeneratedModel<HomeCarouselView> {

    var models: ArrayList<out EpoxyModel<*>>? = null

    // Assigned attributes: 0 models, 1 padding, 3 numViewsToShowOnScreen,
    // 4 initialPrefetchItemCount, 5 paddingRes, 6 paddingDp
    val assignedProps = BitSet(7)

    var padding: Carousel.Padding? = null

    /**
     * Starts at -1; applyTo falls back to setPaddingDp with this value when no padding bit is set.
     */
    var paddingDp: Int = -1

    /**
     * Copies the caller's list, so later edits to that list do not change what this model binds.
     */
    fun items(models: List<EpoxyModel<*>>) = apply { assignedProps.set(0); onMutation(); this.models = ArrayList(models) }

    /**
     * Padding, padding resource and padding dp are alternatives: setting this one clears bits 5
     * and 6 so applyTo picks the explicit Padding object, which may be null.
     */
    fun padding(padding: Carousel.Padding?) = apply {
        assignedProps.set(1)
        assignedProps.clear(5)
        assignedProps.clear(6)
        onMutation()
        this.padding = padding
    }

    override fun id(id: CharSequence?): HomeCarouselModel {
        super.id(id)
        return this
    }

    override fun handlePostBind(view: HomeCarouselView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: HomeCarouselView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // A model whose items was never called throws IllegalStateException from addTo.
        if (!assignedProps.get(0)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int = 0

    override fun bind(view: HomeCarouselView) {
        applyTo(view)
    }

    /**
     * In each when the first matching bit wins: bit 1 beats 5 and 6, and bit 3 beats 4.
     */
    fun applyTo(view: HomeCarouselView) {
        when {
            assignedProps.get(1) -> view.setPadding(padding)
            assignedProps.get(5) -> view.setPaddingRes(0)
            assignedProps.get(6) -> view.setPaddingDp(paddingDp)
            else -> view.setPaddingDp(paddingDp)
        }
        view.setHasFixedSize(false)
        when {
            assignedProps.get(3) -> view.setNumViewsToShowOnScreen(0f)
            assignedProps.get(4) -> view.setInitialPrefetchItemCount(0)
            else -> view.setNumViewsToShowOnScreen(0.0f)
        }
        // models!! holds because addTo rejects a model without items.
        view.setModels(models!!)
    }

    override fun bind(view: HomeCarouselView, previouslyBoundModel: EpoxyModel<*>) {
        when {
            previouslyBoundModel !is HomeCarouselModel -> applyTo(view)
            else -> {
                when {
                    // Padding is re-sent only on change: if both models set bit 1, the Padding
                    // objects are compared with equals; if only this one did, it is applied
                    // unconditionally.
                    assignedProps.get(1) -> when {
                        previouslyBoundModel.assignedProps.get(1) -> {
                            if (padding != previouslyBoundModel.padding) {
                                view.setPadding(padding)
                            }
                        }
                        else -> {
                            view.setPadding(padding)
                        }
                    }
                    assignedProps.get(5) -> {
                    }
                    assignedProps.get(6) -> if (paddingDp != previouslyBoundModel.paddingDp) {
                        view.setPaddingDp(paddingDp)
                    }
                    // This model set no padding bit, but the previous one did, so the view goes
                    // back to the default; for example, a previous model with a Padding object
                    // followed by one without yields setPaddingDp(-1).
                    previouslyBoundModel.assignedProps.get(1) || (previouslyBoundModel.assignedProps.get(5) || previouslyBoundModel.assignedProps.get(6)) -> {
                        view.setPaddingDp(paddingDp)
                    }
                }

                when {
                    assignedProps.get(3) -> if (0f.compareTo(0f) != 0) {
                        view.setNumViewsToShowOnScreen(0f)
                    }
                    assignedProps.get(4) -> {
                    }
                    // The previous model chose a view-count setting that this one did not, so the
                    // view returns to 0f.
                    previouslyBoundModel.assignedProps.get(3) || previouslyBoundModel.assignedProps.get(4) -> {
                        view.setNumViewsToShowOnScreen(0f)
                    }
                }
                // ArrayList equality compares elements in order, so an equal list of models skips
                // setModels.
                if (models != previouslyBoundModel.models) {
                    view.setModels(models!!)
                }
            }
        }
    }

    override fun unbind(view: HomeCarouselView) {
        // Calls clear on the view when it is recycled, before another model binds to it.
        view.clear()
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        return HomeCarouselView(context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getSpanSize(inflatedId: Int, position: Int, itemCount: Int): Int = inflatedId

    override fun id(id: Long): EpoxyModel<HomeCarouselView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "HomeCarouselModel_{" +
                "models_List=" + models +
                ", padding_Padding=" + padding +
                ", hasFixedSize_Boolean=" + false +
                ", numViewsToShowOnScreen_Float=" + 0.0 +
                ", initialPrefetchItemCount_Int=" + 0 +
                ", paddingRes_Int=" + 0 +
                ", paddingDp_Int=" + paddingDp +
                "}" + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeCarouselModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (models != other.models) {
            return false
        }
        if (padding != other.padding) {
            return false
        }
        if (0f.compareTo(0f) != 0) {
            return false
        }
        if (paddingDp != other.paddingDp) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        // Padding adds a constant only when non-null, so models whose Padding values are equal
        // also hash the same, as equals requires.
        result = (result + (models?.hashCode() ?: 0)) * 31 + (if (padding != null) 14791720 else 0)
        return result * 28629151 + paddingDp
    }
}
