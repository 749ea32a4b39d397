/*
 * Keeps template images in per-project folders under filesDir/images/template_cache/. Images are
 * decoded to bitmaps through ImageLoader and written there by TempImageStore as timestamped PNGs.
 * Folders can also be copied between project ids and deleted when stale, and a local image can be
 * sent to retouchImage. getTemplateCacheDir builds each folder path and creates folders as it
 * goes, and createTempFile, resolveCachedImage and duplicateProject all go through it.
 */
package app.catalog

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import auth.token.SubscriptionRepository
import com.bumptech.glide.c_2
import com.facebook.appevents.j
import imaging.ImageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TemplateImageHelper(
    val app: Application,
    val imageSaver: TempImageStore,
    val remoteRepository: SubscriptionRepository,
) {
    // Two attempts; a failed bitmap load waits a second before the next one.
    suspend fun resolveCachedImage(uri: Uri, sharedName: String): Uri? {
        repeat(2) {
            // A uri already inside this project's folder is returned unchanged; the match is
            // case-sensitive, and the check itself creates the folder.
            if (uri.toString().startsWith(
                    getTemplateCacheDir(sharedName, true),
                    false
                )
            ) {
                return uri
            }
            val bitmap = ImageLoader.loadBitmap(imageSaver.application, uri)
            if (bitmap != null) {
                // A null save result moves on to the next attempt without waiting.
                imageSaver.saveBitmapToFile(
                    bitmap,
                    createTempFile(sharedName).path,
                    Bitmap.CompressFormat.PNG
                )?.let { return it }
            } else {
                delay(1_000)
            }
        }
        // Reached once both attempts failed, through null bitmaps or null saves.
        return null
    }

    suspend fun loadFromNetwork(imageUrl: String, sharedName: String): Result<Uri?> =
        withContext(Dispatchers.IO) {
            runCatching {
                // A null bitmap gives a success holding null; any thrown exception becomes a
                // failure.
                ImageLoader.loadBitmap(imageSaver.application, Uri.parse(imageUrl))?.let { bitmap ->
                    imageSaver.saveBitmapToFile(
                        bitmap,
                        createTempFile(sharedName).path,
                        Bitmap.CompressFormat.PNG
                    )
                }
            }
        }

    fun createTempFile(sharedName: String): File {
        val cacheDir = getTemplateCacheDir(sharedName, true)
        // cacheDir ends in a slash, so the name joins directly, giving
        // .../template_cache/<sharedName>/temp_<millis>.png.
        return File("${cacheDir}temp_${System.currentTimeMillis()}.png")
    }

    fun getTemplateCacheDir(sharedName: String, shouldCreate: Boolean): String {
        val filesDir = app.filesDir.absolutePath
        val cacheRoot = "$filesDir/images/template_cache/"
        val root = File(cacheRoot)
        if (!root.exists()) root.mkdir()

        val sharedDir = "$filesDir/images/template_cache/$sharedName/"
        val sharedFolder = File(sharedDir)
        // With shouldCreate false the path is returned even when the folder doesn't exist.
        if (!sharedFolder.exists() && shouldCreate) sharedFolder.mkdir()
        return sharedDir
    }

    /**
     * Copies the cache folder of project [sourceId] to [targetId] (what CopyFileTask does); the
     * result holds the new folder, or the failure.
     */
    suspend fun duplicateProject(sourceId: String, targetId: String): Result<File> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The target is resolved without being created, so copyRecursively makes it;
                // overwrite true replaces existing files.
                val target = File(getTemplateCacheDir(targetId, false))
                // mkdirs: getTemplateCacheDir's mkdir makes nothing while filesDir/images is missing
                // (a project whose images are all remote)
                File(getTemplateCacheDir(sourceId, true)).apply { mkdirs() }.copyRecursively(target, true)
                target
            }
        }

    /** Deletes the cached folders of projects not in [usedIds]. */
    suspend fun deleteStaleTemplateCache(usedIds: List<String>) =
        DeleteStaleTemplateCache(this, ArrayList(usedIds))()

    suspend fun uploadImage(localUri: Uri): Any {
        val imageFile = if (j.fileExists(localUri.path)) {
            // When the path names an existing file, that file is sent as the "image" part.
            c_2.imageFormPart(File(localUri.path ?: ""), "image")
        } else {
            // Otherwise the image is decoded, saved as a PNG copy and that copy is sent; a null
            // bitmap throws at !!.
            val bitmap = ImageLoader.loadBitmap(app, localUri)
            val savedUri = imageSaver.saveBitmapWithSuffix(bitmap!!, compressFormat = Bitmap.CompressFormat.PNG)
            c_2.imageFormPart(File(savedUri?.path.orEmpty()), "image")
        }
        // Returns the response body untyped; a null body throws.
        return remoteRepository.retouchImage(imageFile, null).body()!!
    }
}
