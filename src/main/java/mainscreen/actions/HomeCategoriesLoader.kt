/*
 * Fetches the next page of home categories and appends the ones whose id is not listed yet.
 * Without a network it only reports NetworkError. Otherwise it takes the stored page token, or the
 * first-page URL when none is stored, and clears the stored token. A success stores the response's
 * nextPage and merges its items into categories. An error restores the token so the same page is
 * fetched on the next call. Loading is hidden 200 ms after the response is handled, whatever the
 * outcome.
 */
package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.data.HomeCategoryResponse
import ixvelio.app.valvotec.data.HomeTemplateCategory
import uistate.NetworkError
import utils.BooleanUtils

/**
 * Loads the next page of home categories and appends the ones not listed yet.
 */
class HomeCategoriesLoader(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!BooleanUtils.isNetworkAvailable(ValvoTecApplication.instance)) {
            viewModel.showError(NetworkError())
            return
        }

        viewModel.setLoading(true)

        // A null token asks for the first page, by its URL.
        val pageToken = viewModel.nextPageToken ?: FIRST_PAGE_URL
        // The token is empty while the request runs; handleFetchResponse sets it again on both
        // success and error.
        viewModel.nextPageToken = null

        val result = viewModel.categoryRepository.fetchCategories(pageToken)
        handleFetchResponse(result, pageToken)

        delay(200L)
        viewModel.hideLoading()
    }

    private suspend fun handleFetchResponse(response: ApiResult<HomeCategoryResponse>, pageToken: String) {
        when (response) {
            is ApiSuccess -> {
                val result = response.data
                // A null nextPage leaves the token null, so the next call asks for the first page
                // again.
                viewModel.nextPageToken = result.nextPage
                val state = viewModel.categories
                val current = (state.value as Collection<HomeTemplateCategory>).toMutableList()
                val newItems = result.data ?: emptyList()
                // Example: current ids [1, 2] and a page with [2, 3] give [1, 2, 3]. Items are
                // checked only against current, so an id repeated inside one page is added each
                // time.
                val newUnique = ArrayList<HomeTemplateCategory>()
                for (item in newItems) {
                    var exists = false
                    for (existing in current) {
                        if (existing.id == item.id) {
                            exists = true
                            break
                        }
                    }
                    if (!exists) {
                        newUnique.add(item)
                    }
                }
                current.addAll(newUnique)
                var success = false
                // Retries until compareAndSet succeeds, and writes the list built from the earlier
                // snapshot over whatever value is present.
                while (!success) {
                    val oldValue = state.value
                    success = state.compareAndSet(oldValue, current)
                }
            }
            is ApiError -> {
                viewModel.handleApiError(response)
                viewModel.nextPageToken = pageToken
            }
        }
    }
}

/** First page of the category list; "nextPage" of each answer names the following one. */
private const val FIRST_PAGE_URL = "api/templates/v1/categories?page=0&page_size=10"
