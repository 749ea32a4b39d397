/*
 * Suspending helper that renders a template thumbnail off screen and stores it in the cache for
 * loadThumbnail.
 */
package ixvelio.app.valvotec.screen.home.view

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import files.CacheFiles
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.data.template.Template
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Renders the template to a bitmap, retrying once after a short pause, writes it as PNG to the
 * cache when not cached yet and passes the Uri of [thumbnailFile] to [callback].
 */
internal suspend fun saveTemplateThumbnail(
    templateItem: Template,
    view: View,
    width: Int,
    callback: (Uri?) -> Unit,
    cacheThumbnailName: String,
    thumbnailFile: File
) {
    val bitmap = TemplateRenderer.renderTemplate(templateItem, view.context, width)
        ?: run {
            // delay suspends instead of blocking the thread, so the 500 ms pause holds no
            // dispatcher thread. A second null ends in callback(null) with nothing cached.
            delay(500)
            TemplateRenderer.renderTemplate(templateItem, view.context, width)
        }
    if (bitmap == null) {
        callback(null)
        return
    }
    var outputUri: Uri? = null
    val cacheFile = CacheFiles.cacheFile(cacheThumbnailName)
    // When the file already exists, the new bitmap is not written over it.
    if (cacheFile.exists()) {
        outputUri = Uri.fromFile(cacheFile)
    } else {
        val thumbnailPath = CacheFiles.cacheFile(cacheThumbnailName).path
        try {
            FileOutputStream(thumbnailPath)
                .use { out ->
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) throw IOException("Unable to write $thumbnailPath")
                }
            outputUri = Uri.parse(thumbnailPath)
        } catch (e: IOException) {
            e.printStackTrace()
            cacheFile.delete()
            callback(null)
            bitmap.recycle()
            return
        }
    }
    callback(Uri.fromFile(thumbnailFile))
    // Recycled after the callback, which receives only a Uri and no reference to the bitmap.
    bitmap.recycle()
}
