/*
 * Saves a bitmap as a PNG to a file path that is resolved from the last segment of the uri.
 */
package template.io

import android.graphics.Bitmap
import android.net.Uri

class SaveBitmapJob(
    private val uri: Uri,
    private val bitmap: Bitmap,
) {
    suspend fun run() = RemoveBackgroundMainEditorBinding.tempImageStoreLazy.value.saveBitmapToFile(
        bitmap,
        RemoveBackgroundMainEditorBinding.resolveUri(uri.lastPathSegment).path,
        Bitmap.CompressFormat.PNG
    )
}
