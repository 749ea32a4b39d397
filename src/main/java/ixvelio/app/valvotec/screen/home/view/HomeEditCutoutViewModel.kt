/*
 * Epoxy model that shows one full-width cutout tile built in code. bind copies uri and
 * clickListener onto a HomeEditCutoutView, and handlePostBind then pushes those view fields into
 * the binding's image and shadow card. Epoxy calls handlePreBind, then one of the bind overloads,
 * then handlePostBind, so the post step sees the values just copied. equals and hashCode drive
 * Epoxy's diffing, and addTo rejects a model whose bit 0 in assignedAttributes is unset.
 */
package ixvelio.app.valvotec.screen.home.view

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class HomeEditCutoutViewModel : EpoxyModel<HomeEditCutoutView>(), GeneratedModel<HomeEditCutoutView> {

    /**
     * Bit 0 marks that uri was assigned, and addTo checks it.
     */
    val assignedAttributes = BitSet(2)

    var uri: Uri? = null

    var clickListener: View.OnClickListener? = null

    fun uri(uri: Uri): HomeEditCutoutViewModel = apply { assignedAttributes.set(0); onMutation(); this.uri = uri }

    fun clickListener(clickListener: View.OnClickListener?): HomeEditCutoutViewModel = apply { onMutation(); this.clickListener = clickListener }

    override fun id(key: CharSequence?): HomeEditCutoutViewModel = apply { super.id(key) }

    override fun handlePostBind(view: HomeEditCutoutView, position: Int) {
        // Reads the view's fields, not the model's, so a view rebound through the diffing overload
        // keeps any field that overload skipped.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.binding.image.setImageURI(view.uri)
        view.binding.cardViewShadow.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: HomeEditCutoutView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs when the controller adds the model, so a missing uri fails while models
        // are built rather than at bind.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setUri")
        }
    }

    override fun bind(view: HomeEditCutoutView) {
        view.clickListener = clickListener
        view.uri = uri
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeEditCutoutViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        // Listeners count only by whether one is set, so swapping one listener for another leaves
        // the models equal and no rebind follows.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: HomeEditCutoutView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is HomeEditCutoutViewModel) {
            view.clickListener = clickListener
            view.uri = uri
        } else {
            // Only fields that differ from the previously bound model are copied. A listener is
            // recopied only when it goes from null to set or back.
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (uri != previouslyBoundModel.uri) {
                view.uri = uri
            }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = HomeEditCutoutView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        val result = super.hashCode() * 28629151
        return (result + (uri?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // Always throws, because views come from buildView and there is no layout resource to
        // return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): HomeEditCutoutViewModel {
        super.id(id)
        return this
    }

    override fun unbind(view: HomeEditCutoutView) {
        view.clickListener = null
    }

    override fun toString(): String {
        return "HomeEditCutoutViewModel_{uri_Uri=" + uri + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
