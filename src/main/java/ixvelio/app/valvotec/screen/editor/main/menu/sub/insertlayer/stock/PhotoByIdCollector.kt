package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import com.bumptech.glide.d_2
import app.result.ApiError
import app.result.ApiSuccess

class PhotoByIdCollector(
    private val repository: StockInsertLayerViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Wraps the request into a success or error result
        val result = d_2.A { FetchPhotoById(repository, query)() }
        when (result) {
            is ApiSuccess -> {
                // The single fetched photo goes to selectionFlow, the same flow that search
                // results use.
                repository.selectionFlow.emit(value = result.value)
            }
            is ApiError -> {
                // Failures go to handleError; selectionFlow is left unchanged.
                repository.handleError(message = result)
            }
        }
    }
}
