/*
 * Builds the generate-more cell in code rather than from a layout resource. Each chained setter
 * records the count, the pro flag or the click listener, and bind copies them onto the view.
 * unbind clears the click handling, and equals and hashCode decide when Epoxy rebinds.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of the generate-more cell: passes the count, the pro flag and the click on to the view. */
class GenerateMoreItemModel_ : EpoxyModel<GenerateMoreItemView>() {
    private var numGenMore: Int = 0
    private var isPro: Boolean = false
    private var clickListener: View.OnClickListener? = null

    /**
     * onMutation comes first so that Epoxy can reject changes to a model that has already been
     * added.
     */
    fun numGenMore(numGenMore: Int): GenerateMoreItemModel_ {
        onMutation()
        this.numGenMore = numGenMore
        return this
    }

    fun isPro(isPro: Boolean): GenerateMoreItemModel_ {
        onMutation()
        this.isPro = isPro
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): GenerateMoreItemModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun bind(view: GenerateMoreItemView) {
        view.numMore = numGenMore
        view.pro = isPro
        view.clickListener = clickListener
        // The listener is both kept on the view and set as its click handler, so a tap anywhere on
        // the cell triggers it.
        view.setOnClickListener(clickListener)
    }

    /**
     * Clears both listener references so that a recycled view does not keep calling an old
     * handler.
     */
    override fun unbind(view: GenerateMoreItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    /**
     * Fills the width and wraps its height, because there is no layout resource to supply layout
     * params.
     */
    override fun buildView(parent: ViewGroup): View = GenerateMoreItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** 0 lets Epoxy give this programmatic view its own view type. */
    override fun getViewType(): Int = 0

    /**
     * Never used, because buildView creates the view.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Listeners are compared only as present or absent, so a new lambda on every build does not
     * count as a change by itself. Epoxy rebinds only when the count, the pro flag or the presence
     * of a listener differs.
     */
    override fun equals(other: Any?): Boolean =
        other is GenerateMoreItemModel_ && super.equals(other) && numGenMore == other.numGenMore &&
            isPro == other.isPro && (clickListener == null) == (other.clickListener == null)

    /**
     * Follows equals: only the presence of the listener is hashed, never its identity.
     */
    override fun hashCode(): Int =
        ((super.hashCode() * 31 + numGenMore) * 31 + isPro.hashCode()) * 31 + (if (clickListener != null) 1 else 0)
}
