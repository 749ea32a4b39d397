/*
 * Runs the whole background-removal request for one image URI. It copies the image into a temp
 * file scaled to the premium or free dimension from remote config, shows it as an unfinished
 * preview, and uploads it as the input_image multipart part. A usable box hands the response to
 * RemoveBackgroundJob, and an API error goes to ProcessingTask. Early failures show a generic
 * error and return before the preview is cleared; otherwise the preview is reset to null at the
 * end.
 */
package removebg.processing

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.result.ApiSuccess
import auth.token.safeApiCall
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import app.catalog.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.catalog.TempImageStore
import kotlinx.coroutines.coroutineScope
import prefs.isPremiumUser
import removebg.RemovalErrorState
import removebg.RemoveBackgroundViewModel
import ixvelio.app.valvotec.data.RemoveBackgroundConfig
import ixvelio.app.valvotec.network.model.RmbgResponse
import app.result.ApiError

class RemoveBackgroundWorker(
    private val activity: RemoveBackgroundViewModel,
    private val uri: Uri,
    private val premium: Boolean
) {

    suspend operator fun invoke()  {
        val config: RemoveBackgroundConfig = RemoteConfig.removeBackgroundConfig.value
        // The dimension follows the stored premium flag read here, not the premium constructor
        // argument, which is only passed on to RemoveBackgroundJob; runBlocking waits for this
        // read on the current thread.
        val dimension = if (runBlocking { isPremiumUser() }) config.premiumDimension else config.freeDimension

        val resizedUri = activity.imageStore.copyToTempFile(uri, dimension)
            ?: run {
                activity.showError(RemovalErrorState())
                return
            }

        val downloadedImagePath = resizedUri.toFile()
        val resizedBitmap = TempImageStore.loadBitmapFromFile(
            downloadedImagePath.absolutePath
        )

        if (resizedBitmap == null) {
            activity.showError(RemovalErrorState())
            return
        }

        activity.previewImage.update {
            Pair(resizedBitmap, false)
        }
        val inputImage = c_2.imageFormPart(downloadedImagePath, "input_image")

        // safeApiCall wraps the raw upload response as ApiSuccess or ApiError; a null result from
        // it throws here because of the non-null assertion.
        val result = coroutineScope { safeApiCall {
            ImageUploadTask(activity, inputImage).invoke()
        }!! }

        when (result) {
            is ApiSuccess -> {
                val it = result.data as RmbgResponse
                val box = it.box?.let { boxes -> f_2.L(boxes) }

                // A missing or too narrow box means nothing was found to cut out
                if (box == null || box.width() <= 2) {
                    activity.showError(NoObjectDetected)
                } else {
                    val uri = downloadedImagePath.toUri()
                    withContext(Dispatchers.IO) {
                        RemoveBackgroundJob(
                            response = it,
                            viewModel = activity,
                            bitmap = resizedBitmap,
                            premium = premium,
                            uri = uri
                        ).invoke()
                    }
                }
            }

            is ApiError -> {
                withContext(Dispatchers.IO) {
                    ProcessingTask(
                        activity = activity,
                        result = result
                    ).invoke()
                }
            }
        }

        activity.previewImage.update {
            null
        }
    }
}
