package mainscreen.actions

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.catalog.HomeCategoryRepository
import app.result.ApiError
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import main.BaseTemplateViewModel
import uistate.ErrorEvent

/**
 * State of the home screens: the category pages loaded so far (HomeCategoriesLoader appends each
 * page), the cut-out the user made, and the picker requests the screen acts on once.
 */
class HomeViewModel(val categoryRepository: HomeCategoryRepository) : BaseTemplateViewModel() {

    val categories = MutableStateFlow<List<HomeTemplateCategory>>(emptyList())

    /** URL of the next page; null before the first page and after the last one. */
    var nextPageToken: String? = null

    /** A photo to send through background removal once storage permission is granted. */
    val pendingBackgroundUri = MutableStateFlow<Uri?>(null)

    /** Raised to open the photo picker. */
    val openGalleryRequested = MutableStateFlow(false)

    /** The cut-out shown by the home template screen. */
    val removingImageDataState = MutableStateFlow<RemovingImageData?>(null)
    val removingImage get() = removingImageDataState

    private var loadJob: Job? = null

    init {
        loadMore()
    }

    /**
     * Loads the next page, unless one is loading or the last page is in (no next page while
     * categories are shown): the last row asks for more each time it is bound.
     */
    fun loadMore() {
        if (loadJob?.isActive == true || (nextPageToken == null && categories.value.isNotEmpty())) return
        loadJob = viewModelScope.launch(block = HomeCategoriesLoader(this))
    }

    override fun reload() {
        loadJob?.cancel()
        nextPageToken = null
        categories.value = emptyList()
        loadMore()
    }

    fun showError(error: ErrorEvent) = reportError(error)

    suspend fun handleApiError(error: ApiError) = emitEvent(error)
}
