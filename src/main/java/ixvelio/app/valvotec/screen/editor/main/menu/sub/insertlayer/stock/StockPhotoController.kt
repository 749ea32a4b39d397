/*
 * Builds one Epoxy model per stock photo, keyed by photo id, and hands a tapped photo to callback,
 * following the same steps as the collection controller, including the bit that marks the item as
 * set.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.ModelBuildObserver
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem

class StockPhotoController : EpoxyController() {

  var callback: ((StockPhotoItem) -> Unit)? = null

  var items: List<StockPhotoItem> by ModelBuildObserver(this)

  override fun buildModels() {
    for (item in items) {
      val model = StockPhotoItemViewModel_()
      model.id(item.id)
      model.assignedAttributes.set(0)
      model.item = item
      val listener =
        OnModelClickListener<StockPhotoItemViewModel_, StockPhotoItemView> { _, _, _, _ ->
          callback?.invoke(item)
        }
      model.clickListener = WrappedEpoxyModelClickListener(listener)
      model.spanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, _, _ ->
          totalSpanCount / spanCount
        }
      )
      add(model)
    }
  }
}
