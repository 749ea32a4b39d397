/*
 * Fetches background shapes through safeApiCall, then either replaces CollectionViewModel's state
 * with the result or emits the error as an event.
 */
package collection

import app.result.ApiError
import app.result.ApiSuccess
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun CollectionViewModel.listUpdateCoroutine() {
    when (val result = coroutineScope { safeApiCall { repository.fetchBackgroundShapes() }!! }) {
        is ApiSuccess -> state.update { result.data }
        is ApiError -> emitEvent(result)
    }
}
