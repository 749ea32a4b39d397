/*
 * Holds a Uri and a click listener for a HomeTemplateBackgroundView that it builds in code
 * in buildView. Values reach the view all at once in bind, or field by field against a previous model,
 * and unbind removes the listener again. equals, hashCode and bind all treat the listener by presence
 * only, so they agree on when two models count as different.
 */
package ixvelio.app.valvotec.screen.home.view

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class BackgroundGenerateModel : EpoxyModel<HomeTemplateBackgroundView>(), GeneratedModel<HomeTemplateBackgroundView> {
    var uri: Uri? = null
    var clickListener: View.OnClickListener? = null

    fun uri(uri: Uri): BackgroundGenerateModel = apply { requiredFields.set(0); onMutation(); this.uri = uri }

    fun clickListener(clickListener: View.OnClickListener?): BackgroundGenerateModel = apply { onMutation(); this.clickListener = clickListener }

    override fun id(key: CharSequence?): BackgroundGenerateModel = apply { super.id(key) }
    /**
     * addTo throws unless bit 0 is set; only bit 0 is read here.
     */
    val requiredFields = BitSet(2)

    /**
     * Reads uri and clickListener back from the view, not from this model, so whatever bind last
     * copied onto the view is what gets applied.
     */
    override fun handlePostBind(view: HomeTemplateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val b = view.binding
        (b.root as ConstraintLayout).setOnClickListener(view.clickListener)
        (b.image as ImageView).setImageURI(view.uri)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: HomeTemplateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // This check runs after the model has been handed to the controller, so a missing uri flag
        // throws with the model already added.
        if (!requiredFields.get(0)) throw IllegalStateException("A value is required for setUri")
    }

    override fun bind(view: HomeTemplateBackgroundView) {
        view.clickListener = clickListener
        view.uri = uri
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BackgroundGenerateModel) return false
        if (!super.equals(other)) return false
        if (uri != other.uri) return false
        // A listener counts only by presence: two models holding different non-null listeners are
        // still equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: HomeTemplateBackgroundView, previous: EpoxyModel<*>) {
        // A previous model of another type has no fields to compare, so both values are copied
        // unconditionally.
        if (previous !is BackgroundGenerateModel) {
            view.clickListener = clickListener
            view.uri = uri
            return
        }
        // This matches equals: a new non-null listener that replaces an old non-null one is not
        // pushed to the view here.
        if ((clickListener == null) != (previous.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (uri != previous.uri) {
            view.uri = uri
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val ctx = parent.context
        val view = HomeTemplateBackgroundView(ctx, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view takes full width and its height
        // comes from its content.
        view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return view
    }

    override fun hashCode(): Int {
        // With a null uri and a listener set, this gives (super.hashCode() * 28629151 + 0) * 31 +
        // 1.
        val result = super.hashCode() * 28629151
        return (result + (uri?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // The view is built in code in buildView, so asking for a layout resource always throws.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always takes every span it is offered, e.g. 2 in a two-column grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): BackgroundGenerateModel {
        super.id(id)
        return this
    }

    override fun unbind(view: HomeTemplateBackgroundView) {
        // Only the listener is dropped; the uri stays on the view.
        view.clickListener = null
    }

    override fun toString(): String {
        return "HomeTemplateGenerateBackgroundViewModel_{uri_Uri=$uri, clickListener_OnClickListener=$clickListener}" + super.toString()
    }
}
