/*
 * Supplies an Epoxy item whose view is built in code. buildView wraps the inflated
 * add_text_style_see_all_item_view layout in a ClickableFrameLayout, and the bind methods give
 * clickListener to that view. Epoxy calls addTo, then handlePreBind, bind and handlePostBind, and
 * calls unbind when the view is recycled. Equality, hashing and rebinding look only at whether
 * clickListener is null.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import w9.ViewLookup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.valvotec.R

class AddTextShowAllItemViewModel :
    EpoxyModel<ClickableFrameLayout>(), GeneratedModel<ClickableFrameLayout> {

    /**
     * Changing this after addTo is caught by the bind-time checks only if its nullness flips,
     * because only nullness reaches hashCode.
     */
    @JvmField
    var clickListener: View.OnClickListener? = null

    /**
     * Runs Epoxy's check that the model was not changed during bind, then sets the view's own
     * clickListener as its OnClickListener.
     */
    override fun handlePostBind(view: ClickableFrameLayout, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: ClickableFrameLayout, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun bind(view: ClickableFrameLayout) {
        view.setClickListener(clickListener)
    }

    /**
     * This is the diffing path. The listener is rebound only when the previous model is another
     * type or listener nullness differs, so swapping non-null listener A for B leaves A on the
     * view.
     */
    override fun bind(view: ClickableFrameLayout, previous: EpoxyModel<*>) {
        if (previous !is AddTextShowAllItemViewModel) {
            view.setClickListener(clickListener)
        } else if ((clickListener == null) != (previous.clickListener == null)) {
            view.setClickListener(clickListener)
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val frameLayout = ClickableFrameLayout(context, null)

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.add_text_style_see_all_item_view, frameLayout)

        // The inflated layout must contain the text view
        if ((ViewLookup.findChildView(R.id.tv_text, frameLayout) as TextView?) == null) {
            // Fails fast and names the missing resource id.
            throw NullPointerException(
                "Missing required view with ID: ".plus(frameLayout.resources.getResourceName(R.id.tv_text))
            )
        }

        frameLayout.layoutParams =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return frameLayout
    }

    override fun unbind(view: ClickableFrameLayout) {
        // Clears the listener so a recycled view does not keep this model's listener.
        view.setClickListener(null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return 28629151 * result + if (clickListener != null) 1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AddTextShowAllItemViewModel) return false
        if (!super.equals(other)) return false
        if ((clickListener == null) != (other.clickListener == null)) return false

        return true
    }

    override fun toString(): String {
        return "AddTextShowAllItemViewModel_{" +
                "clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    /**
     * buildView creates the view, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Takes the whole row: with 3 spans the item occupies all 3.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<ClickableFrameLayout> {
        super.id(id)
        return this
    }

}
