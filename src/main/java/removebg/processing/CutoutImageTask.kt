package removebg.processing

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.f_2
import helpers.EditorHelpers
import removebg.RemoveBackgroundViewModel

/** Cuts the object out: [bitmap] masked by [mask] and cropped to [box], saved as a PNG. */
class CutoutImageTask(
    private val bitmap: Bitmap,
    private val mask: Bitmap,
    private val box: List<Int>?,
    private val viewModel: RemoveBackgroundViewModel,
) {
    suspend operator fun invoke(): Uri? =
        EditorHelpers.applyMask(bitmap, mask, listOfNotNull(f_2.L(box)))?.let {
            viewModel.imageStore.saveBitmapWithDefaults(it, Bitmap.CompressFormat.PNG)
        }
}
