/*
 * Loads one template category through safeApiCall and returns only its templates, adjusted by
 * TemplateUtils.adjustTemplates, or returns the ApiError unchanged.
 */
package app.catalog

import app.result.ApiError
import app.result.ApiResult
import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import ixvelio.app.valvotec.data.template.Template
import kotlinx.coroutines.coroutineScope
import app.result.ApiSuccess
import app.template.TemplateUtils

class TemplateCategoryLoader(
    private val repository: SubscriptionRepository
) {
    suspend operator fun invoke(categoryId: String) : ApiResult<List<Template>> {
        // The !! throws NullPointerException when safeApiCall yields null.
        val result = coroutineScope { safeApiCall {
            repository.fetchTemplateCategory(categoryId, null)
        }!! }
        return when (result) {
            is ApiError -> result
            is ApiSuccess -> {
                // Null templates become an empty list, and the response's other fields are
                // dropped.
                val templates = TemplateUtils.adjustTemplates(result.data.templates.orEmpty())
                ApiSuccess(templates)
            }
        }
    }
}
