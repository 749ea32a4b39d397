package ixvelio.app.valvotec.screen.backgroundgeneration

import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope

import auth.token.SubscriptionRepository

import imaging.loadBitmap

import auth.token.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.result.ApiError
import app.result.ApiSuccess

import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.backgroundgeneration.BackgroundGenerationStyle
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

import app.catalog.TempImageStore

import extensions.orFalse

class BackgroundGenerationViewModel(
    apiService: SubscriptionRepository,
    client: TempImageStore,
) : ImageProcessingViewModel(apiService, client) {

    /**
     * Must be assigned before generateTemplates runs, since buildTemplates reads it and an unset
     * lateinit throws.
     */
    lateinit var removeImageData: RemovingImageData

    internal var isProcessing = false

    private val _categoriesState = MutableStateFlow<List<HomeTemplateCategory>>(listOf())
    val categoriesFlow = _categoriesState.asStateFlow()

    var aspectRatio: AspectRatio = AspectRatio(1000, 1000)

    internal var styles = listOf<BackgroundGenerationStyle>()

    /** The object store the generated images are written to. */
    val tempImageStore: TempImageStore
        get() = client as TempImageStore

    /** Set to [GenerationState.EMPTY] when the backend offers no style. */
    val generationState = MutableStateFlow<GenerationState?>(null)

    /** The templates on screen; assigning shows them (an empty list reports GENERATION_FAILED). */
    var templates: List<Template>?
        get() = getCurrentItems()
        set(value) = showTemplates(value)

    private var generationJob: Job? = null

    internal suspend fun loadStyles() {
        showLoading(false)
        when (val response = coroutineScope { safeApiCall {
            (apiService as SubscriptionRepository).fetchBackgroundStyles()
        }!! }) {
            is ApiSuccess -> styles = response.data.styles.orEmpty()
            is ApiError -> emitEvent(response)
        }
        hideLoading()
    }

    /** Loads the styles and generates the first four templates; see [startGeneration]. */
    suspend fun generateTemplates() = startGeneration(this)

    /** Generates the first four templates again (at a new [aspectRatio]). */
    suspend fun generateRemainingTemplates() = generateRemaining(this)

    /** Shows the current templates again, so their tiles are bound anew (e.g. once pro unlocks them). */
    fun loadTemplates() = showTemplates(getCurrentItems())

    fun setState(state: GenerationState) {
        generationState.value = state
    }

    fun addCategory(templates: List<Template>) = showTemplates(templates)

    /** Ends the loading state that a generation step started. */
    fun refresh() = hideLoading()

    private fun postEvent(event: uistate.ErrorEvent) {
        viewModelScope.launch { emitEvent(event) }
    }

    fun generateTemplates(items: List<Template>) {
        // Cancel any earlier run so templates from an older selection cannot replace the newer
        // result.
        generationJob?.cancel()
        // Runs on the IO dispatcher because every background is generated and saved here.
        generationJob = viewModelScope.launch(Dispatchers.IO) {
            replaceConceptImages(this@BackgroundGenerationViewModel, items)
        }
    }

    internal suspend fun buildTemplates(styles: List<BackgroundGenerationStyle>): List<Template> {
        // A single input template is built once and shared as the only concept of every generated
        // template.
        val inputTemplate = com.bumptech.glide.e_2.cutoutConcept(removeImageData, aspectRatio)
        return styles
            .mapNotNull { style ->
                val context = (client as TempImageStore).application
                val sourceBitmap = context.loadBitmap(style.thumbnailUrl?.toUri())
                // Styles whose thumbnail cannot be loaded are dropped; if all are dropped,
                // showTemplates gets an empty list and reports GENERATION_FAILED.
                if (sourceBitmap == null) return@mapNotNull null
                val imageSize = com.facebook.appevents.n_2.C(
                    sourceBitmap.width.toFloat() / sourceBitmap.height,
                    aspectRatio.width,
                    aspectRatio.height,
                )
                // The template id keeps only letters, digits and underscores of the style id
                Template(
                    style.styleId.replace(Regex("[^A-Za-z0-9_]"), ""),
                    style.styleId,
                    requiredPro = style.premium.orFalse(),
                    aspectRatio = aspectRatio,
                    background = Background(
                        image = Image(
                            path = style.thumbnailUrl,
                            width = imageSize.width,
                            height = imageSize.height
                        ),
                        generationStyleId = style.styleId,
                    ),
                    concepts = listOf(inputTemplate),
                )
            }
    }

    fun getCurrentItems(): List<Template>? {
        // showTemplates keeps only one category, so this is the most recently shown set, or null
        // before any.
        return _categoriesState.value.firstOrNull()?.items
    }

    fun showTemplates(templates: List<Template>?) {
        if (!templates.isNullOrEmpty()) {
            // Replaces all categories with a single new one holding the templates
            _categoriesState.update {
                listOf(
                    HomeTemplateCategory(
                        id = System.currentTimeMillis().toString(),
                        items = templates,
                    )
                )
            }
        } else {
            postEvent(BackgroundGenerationEvent.GENERATION_FAILED)
        }
    }

}
