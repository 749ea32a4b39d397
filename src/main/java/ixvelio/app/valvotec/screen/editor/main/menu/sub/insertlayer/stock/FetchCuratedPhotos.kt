/*
 * Fetches collections through the nested repository, passing the client id string resource read
 * through the repository's context.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.valvotec.R

class FetchCuratedPhotos(private val repository: StockInsertLayerViewModel) {

    suspend operator fun invoke() = repository.repository.repository.fetchCollections(
        repository.repository.context.getString(R.string.unsplash_client_id)
    )
}
