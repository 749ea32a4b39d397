package collection

import app.result.ApiError
import app.result.ApiSuccess
import kotlinx.coroutines.flow.update

suspend fun CollectionViewModel.listUpdateCoroutine() {
    // Success replaces the whole state; an error leaves it unchanged.
    when (val result = com.bumptech.glide.d_2.A { repository.fetchCollections() }) {
        is ApiSuccess -> state.update { result.data }
        is ApiError -> handleError(result)
    }
}
