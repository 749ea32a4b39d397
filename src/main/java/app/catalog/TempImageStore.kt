/*
 * Manages image files in a private images folder under filesDir. It imports a content Uri as a
 * downscaled copy rotated per its EXIF data, saves bitmaps under temp_-prefixed, timestamped names
 * and deletes those files again. Every path is built on getImageDirectory, which creates the
 * folder when it is missing. The copy and save methods all use the temp_ prefix that
 * deleteTempFiles matches. The companion holds the last timestamp used in a name, so names stay
 * distinct across instances.
 */
package app.catalog

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class TempImageStore(
    val application: Application,
) {
    /**
     * Removes every temp_ entry, file or folder, including those made by copyToTempFile and
     * saveBitmapWithSuffix.
     */
    fun deleteTempFiles() {
        File(getImageDirectory())
            .listFiles()
            .filter { it.name.startsWith("temp_") }
            .forEach(File::deleteRecursively)
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. Returns null for a null Uri, an
     * unopenable stream or any exception.
     */
    fun readImageSize(uri: Uri?): Pair<Int, Int>? {
        if (uri == null) return null
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            val stream: InputStream = application.contentResolver.openInputStream(uri) ?: return null
            stream.use { BitmapFactory.decodeStream(it, null, options) }
            Pair(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            AppLogger.logError(e)
            null
        }
    }

    /**
     * The name takes the current millisecond and a .jpg extension, since the two enum constants
     * never compare equal, which matches the JPEG that saveScaledCopy writes. On failure it
     * returns null, and any partly written file stays until deleteTempFiles.
     */
    fun copyToTempFile(uri: Uri, maxSize: Int): Uri? {
        val tempFile = File(
            getImageDirectory() + "temp_" + System.currentTimeMillis() + (if (Bitmap.CompressFormat.JPEG == Bitmap.CompressFormat.PNG) ".png" else ".jpg")
        )
        try {
            if (!uri.saveScaledCopy(maxSize, file = tempFile)) {
                error("Cannot copy uri: $uri")
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
            return null
        }
        return Uri.fromFile(tempFile)
    }

    /**
     * mkdir creates only the last level, which is enough under filesDir. The trailing slash lets
     * callers append a file name directly.
     */
    fun getImageDirectory(): String {
        val directoryPath = application.filesDir.absolutePath + "/images/"
        val dir = File(directoryPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return directoryPath
    }

    /**
     * Writes at quality 90. The returned Uri is parsed from the bare path and has no file scheme,
     * unlike copyToTempFile's Uri.fromFile. An IOException yields null.
     */
    fun saveBitmapToFile(
        bitmap: Bitmap,
        filePath: String,
        compressFormat: Bitmap.CompressFormat,
    ): Uri? {
        try {
            FileOutputStream(filePath).use { stream ->
                bitmap.compress(compressFormat, 90, stream)
            }
            return Uri.parse(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The source is opened three times: for EXIF, for bounds, and the first stream for the full
     * decode. That first stream is closed before either earlier failure is rethrown, and by use
     * after decoding.
     */
    private fun Uri.saveScaledCopy(maxSize: Int, file: File): Boolean {
        val uri = this
        val inputStream: InputStream? = application.contentResolver.openInputStream(uri)

        var rotation = 0
        if (inputStream != null) {
            // Only the 90, 180 and 270 rotations are applied. Other orientations, mirrored ones
            // included, leave the pixels unrotated.
            val ei: ExifInterface? = try {
                application.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
            } catch (e: Exception) {
                inputStream.close()
                throw e
            }
            val orientation = ei?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } else {
            return false
        }
        val compressFormat = Bitmap.CompressFormat.JPEG

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        try {
            application.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            inputStream.close()
            throw e
        }

        val originalWidth = options.outWidth
        val originalHeight = options.outHeight
        // Example: 4000x3000 with maxSize 1080 gives ratio 1.33, width 1080 and height 810.
        // 3000x4000 gives height 1080 and width 810. A square image takes the else branch, and an
        // image smaller than maxSize keeps its size.
        val ratio = originalWidth.toFloat() / originalHeight

        val scaledWidth: Int
        val scaledHeight: Int
        if (ratio > 1) {
            scaledWidth = if (maxSize > originalWidth) originalWidth else maxSize
            scaledHeight = (scaledWidth / ratio).toInt()
        } else {
            scaledHeight = if (maxSize > originalHeight) originalHeight else maxSize
            scaledWidth = (scaledHeight * ratio).toInt()
        }

        // The whole original is decoded before scaling, so memory use follows the source size, not
        // maxSize.
        var scaledBitmap = inputStream.use { BitmapFactory.decodeStream(it) }?.let {
            Bitmap.createScaledBitmap(it, scaledWidth, scaledHeight, true)
        }

        // Rotation comes after scaling, so 90 or 270 swaps the width and height of the output.
        if (rotation != 0 && scaledBitmap != null) {
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            scaledBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledWidth,
                scaledHeight,
                matrix,
                true
            )
        }
        val mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(application.contentResolver.getType(uri))
        // getExtensionFromMimeType gives an extension such as png. A transparent PNG is drawn over
        // white, because it is written as JPEG, which has no alpha.
        if (mimeType == "png" && scaledBitmap?.hasAlpha() == true && compressFormat != Bitmap.CompressFormat.PNG) {
            scaledBitmap = scaledBitmap?.let { bitmap ->
                val newBitmap = Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                newBitmap.eraseColor(Color.WHITE) // Set white background
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                newBitmap
            }
        }
        // Compresses at quality 80. If nothing decoded, state is null, the method returns false
        // and an empty file is left behind.
        val state = FileOutputStream(file).use { out -> scaledBitmap?.compress(
            compressFormat,
            80,
            out
        ) }
        scaledBitmap?.recycle()
        return state == true
    }

    fun saveBitmapWithSuffix(
        bitmap: Bitmap,
        fileNameSuffix: String = "",
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): Uri? {
        // Saves within one millisecond (the cut-out's three files) would share a name: each takes a later one.
        val timeMillis = maxOf(System.currentTimeMillis(), lastTimeMillis + 1).also { lastTimeMillis = it }
        // Example: time 1000 with suffix mask as PNG gives temp_1000_mask.png. An empty suffix
        // still keeps the underscore: temp_1000_.jpg.
        val imagePath = getImageDirectory() + "temp_" + timeMillis + "_" + fileNameSuffix + (if (compressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg")
        return saveBitmapToFile(
            bitmap = bitmap,
            filePath = imagePath,
            compressFormat = compressFormat
        )
    }

    /** [saveBitmapWithSuffix] with no suffix. */
    fun saveBitmapWithDefaults(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): Uri? = saveBitmapWithSuffix(bitmap, compressFormat = format)

    companion object {
        // Shared by all instances, so consecutive saves from any store get increasing times.
        @Volatile private var lastTimeMillis = 0L

        /** Static form of [saveBitmapWithDefaults]; [quality] (the shrunk build's default-argument mask) is not used. */
        fun saveBitmapWithDefaults(
            tempImageStore: TempImageStore,
            bitmap: Bitmap,
            format: Bitmap.CompressFormat,
            quality: Int,
        ): Uri? = tempImageStore.saveBitmapWithDefaults(bitmap, format)

        // DATE_ADDED is set in seconds and DATE_TAKEN in milliseconds, the units MediaStore uses
        // for each. A null format is treated as JPEG.
        fun createImageValues(format: Bitmap.CompressFormat?): ContentValues {
            val mimeType = if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg"
            val imageValues = ContentValues()
            imageValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            imageValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            imageValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            return imageValues
        }

        // Decodes on IO, and a file that can't be decoded yields null.
        suspend fun loadBitmapFromFile(filePath: String?): Bitmap? {
            return withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(filePath)
            }
        }
    }
}
