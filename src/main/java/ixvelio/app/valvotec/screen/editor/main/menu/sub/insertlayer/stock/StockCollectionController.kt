/*
 * Turns the current list of stock collections into one Epoxy model per item, keyed by the item's
 * id, and forwards a tap on any model to callback with that item; with no callback set, taps do
 * nothing.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.ModelBuildObserver
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem

class StockCollectionController : EpoxyController() {

  var callback: ((StockCollectionItem) -> Unit)? = null

  var items: List<StockCollectionItem> by ModelBuildObserver(this)

  override fun buildModels() {
    for (item in items) {
      val model = StockCollectionItemViewModel_()
      model.id(item.id)
      // Bit 0 records that the item was assigned; addTo throws when it is clear.
      model.assignedAttributes.set(0)
      model.item = item
      val listener =
        OnModelClickListener<StockCollectionItemViewModel_, StockCollectionItemView> { _, _, _, _ ->
          callback?.invoke(item)
        }
      model.clickListener = WrappedEpoxyModelClickListener(listener)
      // Each cell spans totalSpanCount / spanCount, e.g. 4 total spans with spanCount 2 gives 2
      // spans, so two cells per row.
      model.spanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, _, _ ->
          totalSpanCount / spanCount
        }
      )
      add(model)
    }
  }
}
