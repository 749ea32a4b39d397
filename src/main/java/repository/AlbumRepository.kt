package repository

import android.provider.MediaStore
import app.catalog.ImageSectionsLoader
import app.catalog.MediaSource
import app.model.ImageItem
import app.model.ImageSection

/**
 * The gallery's albums and images, read from MediaStore through [mediaSource]. An album's albumId
 * is its bucket name; [ALL_PHOTOS_ID] stands for every image.
 */
class AlbumRepository(val mediaSource: MediaSource) {

    /** The albums sorted by name, then "All photos". */
    suspend fun loadAlbums(): List<ImageSection> = ImageSectionsLoader(mediaSource)()

    /** Up to [limit] images of album [path] (an albumId), newest first, skipping the first [offset]. */
    fun loadImages(path: String?, offset: Int, limit: Int): List<ImageItem> {
        val (selection, args) = when {
            path == null || path == ALL_PHOTOS_ID -> null to null
            path.isEmpty() -> "(bucket_display_name IS NULL OR bucket_display_name = '')" to null
            else -> "bucket_display_name = ?" to arrayOf(path)
        }
        val cursor = mediaSource.application.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaSource.PROJECTION_IMAGES,
            selection,
            args,
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        ) ?: return emptyList()
        return cursor.use { c ->
            if (offset > 0 && !c.moveToPosition(offset - 1)) return emptyList()
            generateSequence { if (c.moveToNext()) c else null }
                .mapNotNull { mediaSource.toImageItemFromMediaStore(it) }
                .take(limit)
                .toList()
        }
    }

    companion object {
        /** albumId of the "All photos" section (see ImageSectionsLoader). */
        const val ALL_PHOTOS_ID = "-1000L"
    }
}
