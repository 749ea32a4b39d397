/*
 * Fetches the home template categories in a single request for page 0 with up to 1000 entries. Any
 * failure or missing data becomes an empty list.
 */
package template.io

import app.catalog.HomeCategoryRepository
import base.BaseViewModel
import app.result.ApiSuccess
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory

class TemplateCategoryRepository(
    private val api: HomeCategoryRepository,
) : BaseViewModel() {
    
    /**
     * Built once per instance. A fixed fallback is used if reading the resource throws, and the
     * path is appended directly, so the base must end with a slash.
     */
    private val categoriesUrl = run {
        val base = try {
            ValvoTecApplication.instance.getString(R.string.base_endpoint)
        } catch (e: Exception) {
            "https://dev-api.example/"
        }
        "${base}api/templates/v1/categories?page=0&page_size=1000"
    }
    
    suspend fun fetchCategories(): List<HomeTemplateCategory> {
        // Any result other than ApiSuccess gives an empty list, the same as having no categories.
        return when (val result = api.fetchCategories(categoriesUrl)) {
            is ApiSuccess -> {
                result.data.data ?: emptyList()
            }
            else -> emptyList()
        }
    }
}
