/*
 * Single callback type whose kind, fixed at construction, selects how an incoming value drives
 * StockFragment: 0 and 1 fill the collection and photo controllers, 2 to 4 react to back, tab and
 * search-text events, 5 runs a search, 6 opens a collection and any other kind selects a photo.
 * Each branch casts value to the type it expects, so a mismatched value throws ClassCastException.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.text.Editable
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class StockActionHandler(
  private val owner: StockFragment,
  private val kind: Int,
) : (Any?) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> (owner.collectionController as StockCollectionController).items =
        value as List<StockCollectionItem>
      1 -> {
        val photos = value as List<StockPhotoItem>
        // An empty photo list is ignored, so the previous results stay on screen.
        if (photos.isNotEmpty()) {
          (owner.photoController as StockPhotoController).items = photos
        }
      }
      2 -> owner.showCollections()
      3 -> {
        if (value as InsertLayerTab == InsertLayerTab.STOCK) {
          val viewModel = owner.getScreenViewModel()
          // Curated photos are requested only when the stock tab is chosen and no load is running.
          if (!viewModel.loading) {
            viewModel.getCurated()
          }
        }
      }
      4 -> {
        val text = value as Editable?
        if (text == null || text.isBlank()) {
          owner.showCollections()
        }
      }
      5 -> {
        val query = value as String
        if (!query.isBlank()) {
          owner.showSearchResults()

          with(owner.getScreenViewModel()) {
            // Resubmitting the query the view model already holds starts no new search.
            if (query != this.query) {
              searchPhotos(query)
            }
          }
        }
      }
      6 -> {
        val collection = value as StockCollectionItem

        owner.getStockViewModel().stockTitle.value = collection.title ?: ""

        owner.showSearchResults()

        with(owner.getScreenViewModel()) {
          if (query != collection.id) {
            getPhotoByCollectionId(collection.id)
          }
        }
      }
      else -> {
        val photo = value as StockPhotoItem
        owner.getStockViewModel().stockPhotoSelected.tryEmit(photo)
        androidx.core.os.bundleOf("url" to photo.url.orEmpty())
      }
    }
  }
}
