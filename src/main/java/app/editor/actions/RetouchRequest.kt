/*
 * Sends one image for retouching and reports progress through the view model's event state: a
 * dismiss event first, then either an error or a success result tagged with the attempt number.
 */
package app.editor.actions

import android.graphics.Bitmap
import android.net.Uri
import app.catalog.TempImageStore
import ixvelio.app.valvotec.network.model.RetouchResponse
import kotlinx.coroutines.flow.update

class RetouchRequest(
    private val repository: EditorViewModel,
    private val imageUri: Uri,
    private val attempt: Int,
) {
    suspend fun run() {
        repository.eventState.update { DismissEvent }

        // Only the upload is wrapped; an exception from the cast, the image step or the save below
        // leaves run without posting any result.
        val result = runCatching { repository.assetResolver.uploadImage(imageUri) }

        result.exceptionOrNull()?.let { error ->
            repository.eventState.update { ErrorResult(attempt, error) }
            // An early return means no success result is posted after an error.
            return
        }

        val reactResult = result.getOrThrow() as RetouchResponse
        val bitmap = com.facebook.appevents.j.decodeImage(reactResult.image)

        // Any null along the save and resolve chain gives a null uri, which is still posted as a
        // success.
        val uri = TempImageStore
            .saveBitmapWithDefaults(
                repository.stateStore,
                bitmap,
                Bitmap.CompressFormat.PNG,
                2
            )
            ?.let { path -> repository.resolveAssetUri(path) }

        repository.eventState.update { SuccessResult(uri, attempt) }
    }

}
