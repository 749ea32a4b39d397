package removebg.processing

import android.graphics.Bitmap
import android.net.Uri
import helpers.EditorHelpers
import removebg.RemoveBackgroundViewModel

/**
 * Builds the image without its background: [bitmap] masked by [outputBitmap] at full size. Gives
 * that image (for the preview) and its saved PNG, or null when either step fails.
 */
class ApplyOutputMaskTask(
    private val bitmap: Bitmap,
    private val outputBitmap: Bitmap,
    private val viewModel: RemoveBackgroundViewModel,
) {
    suspend operator fun invoke(): Pair<Bitmap, Uri>? {
        val result = EditorHelpers.applyMask(bitmap, outputBitmap, null) ?: return null
        val uri = viewModel.imageStore.saveBitmapWithDefaults(result, Bitmap.CompressFormat.PNG) ?: return null
        return Pair(result, uri)
    }
}
