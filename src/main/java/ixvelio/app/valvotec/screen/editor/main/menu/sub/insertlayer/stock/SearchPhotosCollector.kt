package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import com.bumptech.glide.d_2
import app.result.ApiError
import app.result.ApiSuccess

class SearchPhotosCollector(
    private val repository: StockInsertLayerViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Wraps the request into a success or error result
        val result = d_2.A { SearchPhotos(repository, query)() }
        when (result) {
            is ApiSuccess -> {
                // Only the photos list is emitted; the other fields of the response are dropped.
                repository.selectionFlow.emit(value = result.value.photos)
            }
            is ApiError -> {
                // Failures go to handleError; selectionFlow is left unchanged.
                repository.handleError(message = result)
            }
        }
    }
}
