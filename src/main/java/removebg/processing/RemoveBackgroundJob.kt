/*
 * Turns a background-removal response into the images the result screen needs. It decodes the
 * output image, then on the IO dispatcher runs ApplyOutputMaskTask, CutoutImageTask and a box crop
 * through SaveBitmapToUri, and it saves the raw output as PNG. RemovingImageData is published only
 * when every one of those results is present; otherwise a generic error is shown. A missing output
 * image ends the job early with null; otherwise it returns Unit.
 */
package removebg.processing

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.bumptech.glide.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.network.model.RmbgResponse
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import removebg.RemovalErrorState
import removebg.RemoveBackgroundViewModel

class RemoveBackgroundJob(
    private val response: RmbgResponse,
    private val viewModel: RemoveBackgroundViewModel,
    private val bitmap: Bitmap,
    private val premium: Boolean,
    private val uri: Uri
) {

    suspend operator fun invoke(): Unit? {

        val it  = response
        // Without an output image, this shows a generic error and returns null.
        val rawOutput =
            it.outputImage ?: run {
                viewModel.showError(RemovalErrorState())
                return null
            }

        val outputBitmap = com.facebook.appevents.j.decodeImage(rawOutput)

        val result = withContext(Dispatchers.IO) {
            ApplyOutputMaskTask(
                bitmap = bitmap,
                outputBitmap = outputBitmap,
                viewModel = viewModel
            ).invoke()
        }

        // The preview flow receives the mask task's bitmap flagged true, which ResultHandler shows
        // as done on a transparent background; the pair's second element is the URI kept for the
        // data object.
        val backgroundRemovedRecipeUri = if (result != null) {
            viewModel.previewImage.update { Pair(result.first, true) }
            result.second
        } else {
            null
        }

        val trimmedOutputBackgroundImage =
            viewModel.imageStore.saveBitmapWithDefaults(
                outputBitmap,
                Bitmap.CompressFormat.PNG
            )

        val cutoutUri = withContext(Dispatchers.IO) {
            CutoutImageTask(bitmap, outputBitmap, it.box, viewModel).invoke()
        }

        val croppedRect = it.box

        val cutoutMaskResult = withContext(Dispatchers.IO) {
            SaveBitmapToUri(outputBitmap, croppedRect, viewModel).invoke()
        }

        val finalBitmapWidth = bitmap.width
        val finalBitmapHeight = bitmap.height

        // This is the full-image rectangle, used as the default crop and also whenever f_2.L
        // yields null for the response box.
        val defaultCropRect = Rect(
            0,
            0,
            finalBitmapWidth,
            finalBitmapHeight
        )

        // A step that fails leaves null here, so a single missing result is enough to block
        // publishing and show the generic error instead.
        if (backgroundRemovedRecipeUri == null || trimmedOutputBackgroundImage == null || cutoutUri == null || cutoutMaskResult == null) {
            viewModel.showError(RemovalErrorState())
        } else {
            delay(100)
            viewModel.removingImageData.update { _ ->
                RemovingImageData(
                    uri,
                    trimmedOutputBackgroundImage,
                    backgroundRemovedRecipeUri,
                    cutoutUri,
                    cutoutMaskResult,
                    it.obj,
                    defaultCropRect,
                    f_2.L(it.box) ?: defaultCropRect
                )
            }
        }

        return Unit
    }

}
