/*
 * Searches photos for a query under safeApiCall: only the photos list of a successful response is
 * emitted to selectionFlow, the same flow PhotoByIdCollector fills, and an error goes to
 * emitEvent.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import app.result.ApiError
import app.result.ApiSuccess

class SearchPhotosCollector(
    private val repository: StockInsertLayerViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Wraps the request into a success or error result
        val result = coroutineScope { safeApiCall { SearchPhotos(repository, query)() }!! }
        when (result) {
            is ApiSuccess -> {
                repository.selectionFlow.emit(value = result.data.photos)
            }
            is ApiError -> {
                repository.emitEvent(result)
            }
        }
    }
}
