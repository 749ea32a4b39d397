package removebg

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.catalog.TempImageStore
import app.result.ApiError
import auth.token.SubscriptionRepository
import base.BaseViewModel
import errors.EditorState
import errors.NetworkErrorState
import errors.ServerErrorState
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import removebg.processing.RemoveBackgroundWorker

/**
 * Removes the background of one image through the backend (POST api/rmbg/v1); the steps are in
 * removebg.processing. The screen shows [previewImage], and reads the result from [resultFlow] and
 * failures from [errorFlow].
 */
class RemoveBackgroundViewModel(
    val apiService: SubscriptionRepository,
    val imageStore: TempImageStore,
) : BaseViewModel() {
    /** The image being processed (false) or the finished cut-out (true); null when none. */
    val previewImage = MutableStateFlow<Pair<Bitmap, Boolean>?>(null)
    val removingImageData = MutableStateFlow<RemovingImageData?>(null)
    private val error = MutableStateFlow<EditorState?>(null)

    val resultFlow: StateFlow<RemovingImageData?> get() = removingImageData
    val errorFlow: StateFlow<EditorState?> get() = error

    private var job: Job? = null

    /** Starts (or restarts, after an error) the removal of [uri]. */
    fun start(uri: Uri, premium: Boolean) {
        job?.cancel()
        error.value = null
        job = viewModelScope.launch(Dispatchers.IO) {
            RemoveBackgroundWorker(this@RemoveBackgroundViewModel, uri, premium).invoke()
        }
    }

    fun showError(state: EditorState) {
        error.value = state
    }

    /** A failed call: no answer at all is a network error, any other failure a server error. */
    fun handleApiError(result: ApiError) {
        showError(if (result.exception is IOException) NetworkErrorState else ServerErrorState)
    }
}
