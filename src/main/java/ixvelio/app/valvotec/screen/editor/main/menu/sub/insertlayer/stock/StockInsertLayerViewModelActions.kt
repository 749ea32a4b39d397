package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads the curated Unsplash collections into itemsFlow. */
fun StockInsertLayerViewModel.getCurated() {
    viewModelScope.launch { CuratedPhotosCollector(this@getCurated)() }
}

/** Searches Unsplash photos; the results go to selectionFlow. */
fun StockInsertLayerViewModel.searchPhotos(query: String) {
    this.query = query
    viewModelScope.launch { SearchPhotosCollector(this@searchPhotos, query)() }
}

/** Loads the photos of a collection into selectionFlow; query remembers the collection id. */
fun StockInsertLayerViewModel.getPhotoByCollectionId(collectionId: String) {
    query = collectionId
    viewModelScope.launch { PhotoByIdCollector(this@getPhotoByCollectionId, collectionId)() }
}
