/*
 * Fetches collection photos for the given query string, along with the client id string resource
 * read through the repository's context.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.valvotec.R

class FetchPhotoById(
    private val repository: StockInsertLayerViewModel,
    private val query: String
) {
    suspend operator fun invoke() = repository.repository.repository.fetchCollectionPhotos(
        query,
        repository.repository.context.getString(R.string.unsplash_client_id)
    )
}
