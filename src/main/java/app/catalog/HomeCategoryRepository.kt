package app.catalog

import auth.token.SubscriptionRepository
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import ixvelio.app.valvotec.data.HomeCategoryResponse
import app.template.TemplateUtils

class HomeCategoryRepository(val api: SubscriptionRepository) {
    suspend fun fetchCategories(referenceId: String): ApiResult<HomeCategoryResponse> {
        // With templateFromApi off, local migrateTemplates are wrapped in ApiSuccess. Only the API
        // path switches to Dispatchers.IO.
        return if (RemoteConfig.homeConfig.templateFromApi)
            withContext(Dispatchers.IO) { HomeCategoryLoader(this@HomeCategoryRepository, referenceId).run() }
        else {
            val data = TemplateUtils.adjustHomeCategories(RemoteConfig.migrateTemplates)
            ApiSuccess(HomeCategoryResponse(data))
        }
    }

    suspend fun loadCategories(referenceId: String): ApiResult<HomeCategoryResponse> =
        when (val result = d_2.A { FetchTemplateContinuation(this@HomeCategoryRepository, referenceId).run() }) {
            is ApiError ->
                result

            is ApiSuccess -> {
                // A null data list is treated as empty. nextPage is copied unchanged so paging
                // keeps working.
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
