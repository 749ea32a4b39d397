/*
 * Loads home categories for an id through safeApiCall and returns any ApiError unchanged; on
 * success it runs the category list through TemplateUtils.adjustHomeCategories and keeps nextPage.
 */
package app.catalog

import app.result.ApiError
import app.result.ApiResult
import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import app.result.ApiSuccess
import app.template.TemplateUtils
import ixvelio.app.valvotec.data.HomeCategoryResponse

class HomeCategoryLoader(
    private val repository: SubscriptionRepository
) {
    suspend operator fun invoke(id: String) :  ApiResult<HomeCategoryResponse> {
        // The !! throws NullPointerException if safeApiCall yields null, so callers only ever
        // receive ApiError or ApiSuccess.
        val result = coroutineScope { safeApiCall {
            repository.fetchHomeCategories(id, null)
        }!! }
        return when (result) {
            is ApiError -> result
            is ApiSuccess -> {
                val response = result.data
                // A null category list becomes empty before adjusting.
                val templates = TemplateUtils.adjustHomeCategories(response.data.orEmpty())

                ApiSuccess(
                    HomeCategoryResponse(data = templates, nextPage = response.nextPage)
                )
            }
        }
    }
}
