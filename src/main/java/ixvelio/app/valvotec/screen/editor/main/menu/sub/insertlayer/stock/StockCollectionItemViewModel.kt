/*
 * Epoxy model that creates StockCollectionItemView in code and binds one StockCollectionItem plus
 * an optional click listener to it. The controller sets item, marks bit 0 of assignedAttributes
 * and sets clickListener before adding, and addTo rejects a model without that bit. bind copies
 * the fields onto the view, while equals and hashCode decide when Epoxy rebinds, comparing the
 * item but only whether a listener exists.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import java.util.BitSet

class StockCollectionItemViewModel_ :
  EpoxyModel<StockCollectionItemView>(), GeneratedModel<StockCollectionItemView> {

  @JvmField
  var item: StockCollectionItem? = null

  @JvmField
  val assignedAttributes = BitSet(2)

  @JvmField
  var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

  /**
   * Reads item and clickListener from the view rather than the model, so it shows whatever bind
   * last stored there; Coil fades the preview in and shows the placeholder until it arrives.
   */
  override fun handlePostBind(view: StockCollectionItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

    val binding = view.binding
    binding.title.text = view.item.title
    val image = binding.image
    val previewUrl = view.item.previewUrl
    image.load(previewUrl) {
      crossfade(true)
      placeholder(R.drawable.ic_image_place_holder)
    }

    view.setOnClickListener(view.clickListener)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: StockCollectionItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // A model whose item was never set fails here instead of at bind time, where item!! would
    // throw.
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: StockCollectionItemView) {
    view.clickListener = clickListener
    view.item = item!!
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is StockCollectionItemViewModel_) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (item != other.item) {
      return false
    }
    // Listeners count only by presence, so the fresh lambda created on every build does not make
    // an otherwise equal model differ.
    return (clickListener == null) == (other.clickListener == null)
  }

  /**
   * With a previous model of this type, only changed fields are pushed: the listener when it
   * appears or disappears, the item when it is no longer equal. Any other previous model gets a
   * full bind.
   */
  override fun bind(view: StockCollectionItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is StockCollectionItemViewModel_) {
      view.clickListener = clickListener
      view.item = item!!
    } else {
      view.clickListener = clickListener
      if (item != previouslyBoundModel.item) {
        view.item = item!!
      }
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val view: View = StockCollectionItemView(context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  override fun hashCode(): Int {
    // Follows equals: with super hash h, item hash i and a listener set, the result is (h ×
    // 28629151 + i) × 31 + 1; a null item counts as 0.
    val base = super.hashCode() * 28629151
    return (base + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<StockCollectionItemView> {
    super.id(id)
    return this
  }

  override fun unbind(view: StockCollectionItemView) {
    view.clickListener = null
  }

  override fun toString(): String {
    return "StockCollectionItemViewModel_{item_StockCollectionItem=" + item +
      ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
  }
}
