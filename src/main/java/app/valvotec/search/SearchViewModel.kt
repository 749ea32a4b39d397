package app.valvotec.search

import app.result.ApiError
import app.result.ApiSuccess
import base.BaseViewModel
import app.catalog.HomeCategoryRepository
import app.catalog.PremiumBillingManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SearchViewModel(
    private val repository: HomeCategoryRepository,
    billingManager: PremiumBillingManager
) : BaseViewModel(billingManager) {
    /**
     * Starts with an empty query in QueryEmptyState until the first search runs.
     */
    val uiState = MutableStateFlow(UiState("", QueryEmptyState))

    private var searchJob: Job? = null

    private suspend fun debounceQuery(query: String) {
        // Waits 800 ms, then searches only if the query differs from the last one searched, so
        // repeating a query never reloads.
        delay(800)
        if (query != uiState.value.query) {
            updateQuery(query)
        }
    }

    private suspend fun updateQuery(query: String) {
        // Replaces the whole state, so results from the previous query are dropped as soon as
        // loading starts.
        uiState.update {
            UiState(
                query = query,
                searchState = SearchingState
            )
        }
        when (val response = repository.loadCategories(query)) {
            is ApiError -> {
                uiState.update {
                    it.copy(searchState = ErrorState)
                }
            }

            is ApiSuccess -> {
                val data = response.response.data
                // A null or empty list both become ResultEmptyState, so SearchSuccess built here
                // never holds an empty list.
                if (data.isNullOrEmpty()) {
                    uiState.update {
                        it.copy(searchState = ResultEmptyState)
                    }
                } else {
                    uiState.update {
                        it.copy(searchState = SearchSuccess(data, response.response.nextPage))
                    }
                }
            }
        }
    }

    private suspend fun fetchAndMergeCategories(query: String) {
        setLoading(isLoading = true)
        when (val response = repository.fetchCategories(query)) {
            is ApiSuccess -> {
                // The current state must already be SearchSuccess; any other state makes this cast
                // throw ClassCastException.
                val temp = (uiState.value.searchState as SearchSuccess).categories + response.response.data.orEmpty()
                uiState.update {
                    it.copy(
                        searchState = SearchSuccess(
                            categories = temp.distinctBy { it.id },
                            nextPage = response.response.nextPage
                        )
                    )
                }
            }

            is ApiError -> {
                handleError(response)
            }
        }
        // Reached after both success and error.
        finishLoading()
    }

}
