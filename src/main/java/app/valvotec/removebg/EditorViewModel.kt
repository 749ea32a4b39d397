/*
 * Runs background removal for the editor. removeBackground shows a loading state, loads the image
 * at inputUri, sends it through the subscription repository on the IO dispatcher, and turns the
 * response into a mask. It then saves that mask through maskProcessor and publishes the paths and
 * bitmaps into uiState. updateEditingBitmaps swaps in new editing bitmaps together with the crop
 * and reset flags. Every failure clears the loading state before reportError is called.
 */
package app.valvotec.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.catalog.MaskProcessor
import app.catalog.TempImageStore
import base.BaseViewModel
import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import imaging.ImageLoader
import uistate.GenericError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import loading.LoadingState
import app.result.ApiError
import app.result.ApiSuccess
import ixvelio.app.valvotec.R

/**
 * Holds the editor state in uiState; the bitmaps in that state are owned here and recycled when
 * replaced or when the ViewModel is cleared.
 */
class EditorViewModel(
    val imageLoader: TempImageStore,
    val removeBackgroundUseCase: SubscriptionRepository,
    val maskProcessor: MaskProcessor,
): BaseViewModel() {

    /**
     * This is read only when removeBackground runs, so changing it later does not affect a removal
     * that is already running.
     */
    var inputUri: Uri? = null
    val uiState = MutableStateFlow(
        SharedUiModel(
            originalBitmapFilePath = null,
            originalMaskBitmapFilePath = null,
            editingBitmap = null,
            editingMaskBitmap = null,
            cropRect = null,
            editingBitmapPath = null,
            editingMaskBitmapPath = null,
            progressLoading = null,
            shouldReset = false,
            shouldHandleCrop = false,
            rmbgUri = null
        )
    )

    /**
     * These are the bitmaps held by the current state. Bitmaps that were replaced earlier by
     * updateEditingBitmaps have already been recycled there.
     */
    override fun onCleared() {
        uiState.value.editingBitmap?.recycle()
        uiState.value.editingMaskBitmap?.recycle()
    }

    fun removeBackground() {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    progressLoading = LoadingState(
                        text = R.string.popup_loading_processing_remove_background
                    )
                )
            }

            // The same path is stored as both the original and the current editing image path.
            val originalBitmapFilePath = inputUri?.path.orEmpty()
            val editingBitmap = inputUri?.let { ImageLoader.loadBitmap(imageLoader.application, it) }

            // The input bitmap is published before the network call, so the image can be shown
            // while the removal runs.
            uiState.update { it.copy(
                originalBitmapFilePath = originalBitmapFilePath,
                editingBitmap = editingBitmap,
                editingBitmapPath = originalBitmapFilePath
            ) }
            // The upload is built from the same path stored above, under the form field name
            // input_image.
            val imagePart = com.bumptech.glide.c_2.imageFormPart(File(originalBitmapFilePath), "input_image")
            // The request runs on the IO dispatcher. A null result is handled the same way as
            // ApiError.
            when (val result = withContext(Dispatchers.IO) {
                safeApiCall { removeBackgroundUseCase.removeBackground(imagePart) }
            }) {
                is ApiError, null -> {
                    uiState.update { it.copy(progressLoading = null) }
                    reportError(GenericError())
                }

                is ApiSuccess -> {
                    // A missing outputImage, or a null result from decodeImage, falls through to
                    // the run branch below and is reported as an error.
                    val maskBitmap = result.data.outputImage?.let { com.facebook.appevents.j.decodeImage(it) }
                    maskBitmap?.let {
                        // The saved mask path becomes both the original and the editing mask path,
                        // so a later reload from these paths reads this saved file.
                        val maskPath = maskProcessor.saveMask(it)
                        uiState.update {
                            it.copy(
                                originalMaskBitmapFilePath = maskPath,
                                editingMaskBitmap = maskBitmap,
                                editingMaskBitmapPath = maskPath,
                                progressLoading = null
                            )
                        }
                    } ?: run {
                        uiState.update { it.copy(progressLoading = null) }
                        reportError(GenericError())
                    }
                }
            }
        }
    }

    /**
     * Callers must pass bitmaps other than the ones held now, because the previously held
     * references are recycled after the swap.
     */
    fun updateEditingBitmaps(
        editingBitmap: Bitmap,
        editingBitmapPath: String,
        editingMaskBitmap: Bitmap,
        editingMaskBitmapPath: String,
        cropRect: Rect?,
        shouldReset: Boolean = false,
        shouldHandleCrop: Boolean = false
    ) {
        val oldBitmap = uiState.value.editingBitmap
        val oldMaskBitmap = uiState.value.editingMaskBitmap
        uiState.update {
            it.copy(
                editingBitmap = editingBitmap,
                editingMaskBitmap = editingMaskBitmap,
                cropRect = cropRect,
                editingBitmapPath = editingBitmapPath,
                editingMaskBitmapPath = editingMaskBitmapPath,
                shouldReset = shouldReset,
                shouldHandleCrop = shouldHandleCrop
            )
        }
        // Recycling happens only after the new state is published, so the current state never
        // holds a recycled bitmap.
        oldBitmap?.recycle()
        oldMaskBitmap?.recycle()
    }
}
