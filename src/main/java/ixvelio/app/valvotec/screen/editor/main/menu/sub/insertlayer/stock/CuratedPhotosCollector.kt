/*
 * Loads the curated photo list: a success from FetchCuratedPhotos is emitted to the view model's
 * itemsFlow, and an error goes to emitEvent.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import app.result.ApiError
import app.result.ApiSuccess

class CuratedPhotosCollector(private val repository: StockInsertLayerViewModel) {

    suspend operator fun invoke() {
        // Wraps the request into a success or error result
        val result = coroutineScope { safeApiCall { FetchCuratedPhotos(repository)() }!! }
        when (result) {
            is ApiSuccess -> {
                repository.itemsFlow.emit(value = result.data)
                repository.loading = true
            }
            is ApiError -> {
                repository.emitEvent(result)
            }
        }
    }
}
