/*
 * Supplies home categories in two ways. fetchCategories calls HomeCategoryLoader on IO when remote
 * config enables templates from the API; otherwise it builds a success locally from
 * migrateTemplateByCategory through adjustHomeCategories. loadCategories runs
 * FetchTemplateContinuation inside safeApiCall, passes errors through, and rewrites a success's
 * categories through adjustHomeCategories while keeping nextPage.
 */
package app.catalog

import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import ixvelio.app.valvotec.data.HomeCategoryResponse
import app.template.TemplateUtils

class HomeCategoryRepository(val api: SubscriptionRepository) {
    suspend fun fetchCategories(referenceId: String): ApiResult<HomeCategoryResponse> {
        return if (RemoteConfig.homeConfig.templateFromApi)
            withContext(Dispatchers.IO) { HomeCategoryLoader(api)(referenceId) }
        else {
            val data = TemplateUtils.adjustHomeCategories(RemoteConfig.migrateTemplateByCategory)
            ApiSuccess(HomeCategoryResponse(data))
        }
    }

    /**
     * The !! throws if safeApiCall yields null instead of a result.
     */
    suspend fun loadCategories(referenceId: String): ApiResult<HomeCategoryResponse> =
        when (val result = coroutineScope { safeApiCall { FetchTemplateContinuation(api)(referenceId) }!! }) {
            is ApiError ->
                result

            is ApiSuccess -> {
                // A null category list is treated as empty before adjusting.
                val originalData = result.data.data ?: listOf()
                val processedData = TemplateUtils.adjustHomeCategories(originalData)

                val processedResponse = HomeCategoryResponse(
                    data = processedData,
                    nextPage = result.data.nextPage
                )

                ApiSuccess(processedResponse)
            }
        }
}
