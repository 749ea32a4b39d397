/*
 * Loads photos for one query: FetchPhotoById runs under safeApiCall, and a success is emitted to
 * selectionFlow, which SearchPhotosCollector also fills, while an error goes to emitEvent.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import app.result.ApiError
import app.result.ApiSuccess

class PhotoByIdCollector(
    private val repository: StockInsertLayerViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Wraps the request into a success or error result
        val result = coroutineScope { safeApiCall { FetchPhotoById(repository, query)() }!! }
        when (result) {
            is ApiSuccess -> {
                repository.selectionFlow.emit(value = result.data)
            }
            is ApiError -> {
                repository.emitEvent(result)
            }
        }
    }
}
