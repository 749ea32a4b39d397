package app.catalog

import app.result.ApiError
import app.result.ApiSuccess
import app.template.TemplateUtils

class TemplateCategoryLoader(
    private val repository: SubscriptionRepository
) {
    suspend operator fun invoke(categoryId: String) : Any? {
        val result = com.bumptech.glide.d_2.A {
            repository.apiService.getTemplateCategory(categoryId, null)
        }
        // Errors pass through unchanged. On success, null templates become empty, go through
        // adjustTemplates, and are rewrapped.
        return when (result) {
            is ApiError -> result
            is ApiSuccess -> {
                val templates = TemplateUtils.adjustTemplates(result.data.templates.orEmpty())
                ApiSuccess(templates)
            }
        }
    }
}
