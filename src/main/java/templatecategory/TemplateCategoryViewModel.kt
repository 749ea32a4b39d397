package templatecategory

import androidx.lifecycle.viewModelScope
import app.catalog.HomeCategoryRepository
import app.catalog.RemoteConfig
import app.catalog.TemplateCategoryLoader
import app.result.ApiError
import app.result.ApiSuccess
import ixvelio.app.valvotec.data.HomeTemplateCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import main.BaseTemplateViewModel

/**
 * Loads all templates of one category (`categoryId=` on the backend). The endpoint answers with
 * templates only, so they are published as the selected category holding them. A bundled category
 * (templateFromApi off) is published as it is.
 */
class TemplateCategoryViewModel(private val repository: HomeCategoryRepository) : BaseTemplateViewModel() {

    val categories = MutableStateFlow<List<HomeTemplateCategory>>(emptyList())

    private var category: HomeTemplateCategory? = null

    fun loadCategory(category: HomeTemplateCategory) {
        this.category = category
        if (!RemoteConfig.homeConfig.templateFromApi) {
            templates.value = category.items.orEmpty()
            categories.value = listOf(category)
            return
        }
        viewModelScope.launch {
            showLoading()
            when (val result = TemplateCategoryLoader(repository.api)(category.id)) {
                is ApiSuccess -> {
                    templates.value = result.data
                    categories.value = listOf(category.copy(items = result.data))
                }
                is ApiError -> emitEvent(result)
            }
            hideLoading()
        }
    }

    override fun reload() {
        category?.let { loadCategory(it) }
    }
}
