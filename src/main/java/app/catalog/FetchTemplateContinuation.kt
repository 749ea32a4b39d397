package app.catalog

class FetchTemplateContinuation(
    private val repository: SubscriptionRepository
) {
    /**
     * Returns the raw API result without the template adjustment the other loaders apply.
     */
    suspend operator fun invoke(categoryId : String): Any?{
        val result = repository.apiService.fetchTemplates(categoryId, null)

        return result
    }
}
