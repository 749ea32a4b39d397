/*
 * Requests home categories by query for the given id, with null as the second argument, and
 * returns the raw Retrofit response unchanged.
 */
package app.catalog

import auth.token.SubscriptionRepository
import ixvelio.app.valvotec.data.HomeCategoryResponse
import retrofit2.Response

class FetchTemplateContinuation(
    private val repository: SubscriptionRepository
) {
    suspend operator fun invoke(categoryId : String): Response<HomeCategoryResponse> {
        val result = repository.fetchHomeCategoriesByQuery(categoryId, null)

        return result
    }
}
