/*
 * Drives a search screen through one StateFlow. A new query moves the state to searching, then to
 * error, empty result or success, and later pages are merged into a success state. loadNextPage
 * wraps each fetch between setLoading and finishLoading and reports errors through emitEvent.
 */
package app.valvotec.search

import app.result.ApiError
import app.result.ApiSuccess
import main.BaseTemplateViewModel
import app.catalog.HomeCategoryRepository
import app.catalog.TemplateImageHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SearchViewModel(
    private val repository: HomeCategoryRepository,
    imageHelper: TemplateImageHelper
) : BaseTemplateViewModel() {
    val uiState = MutableStateFlow(UiState("", QueryEmptyState.INSTANCE))

    var searchJob: Job? = null

    suspend fun search(query: String) {
        // Cancelling during this wait leaves the state untouched, and a query equal to the current
        // one is ignored afterwards.
        delay(800)
        if (query != uiState.value.query) {
            updateQuery(query)
        }
    }

    private suspend fun updateQuery(query: String) {
        // The whole state is replaced, so earlier results disappear while the new query loads.
        uiState.update {
            UiState(
                query = query,
                searchState = SearchingState.INSTANCE
            )
        }
        when (val response = repository.loadCategories(query)) {
            is ApiError -> {
                uiState.update {
                    it.copy(searchState = ErrorState.INSTANCE)
                }
            }

            is ApiSuccess -> {
                val data = response.data.data
                // Null or empty data is shown as an empty result, not as an empty SearchSuccess.
                if (data.isNullOrEmpty()) {
                    uiState.update {
                        it.copy(searchState = ResultEmptyState.INSTANCE)
                    }
                } else {
                    uiState.update {
                        it.copy(searchState = SearchSuccess(data, response.data.nextPage))
                    }
                }
            }
        }
    }

    suspend fun loadNextPage(url: String) {
        setLoading(isLoading = true)
        when (val response = repository.fetchCategories(url)) {
            is ApiSuccess -> {
                // Pages are appended only while the current state is still SearchSuccess; any other
                // state is left as it is.
                uiState.update {
                    val current = it.searchState as? SearchSuccess ?: return@update it
                    // The merge keeps the first item for each id, so current ids 1, 2 plus page
                    // ids 2, 3 give 1, 2, 3; a null page adds nothing.
                    val temp = current.categories + response.data.data.orEmpty()
                    it.copy(
                        searchState = SearchSuccess(
                            categories = temp.distinctBy { it.id },
                            nextPageUrl = response.data.nextPage
                        )
                    )
                }
            }

            is ApiError -> {
                emitEvent(response)
            }
        }
        finishLoading()
    }

}
