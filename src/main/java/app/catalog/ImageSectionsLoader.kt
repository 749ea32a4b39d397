/*
 * Builds the image picker's album list from MediaStore: it queries external images newest first,
 * turns each row into an item, groups the items by album name into sorted sections, and appends an
 * all-photos entry that sums every section.
 */
package app.catalog

import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.model.ImageSection
import ixvelio.app.valvotec.R
import repository.AlbumRepository

class ImageSectionsLoader(private val loader: MediaSource) {

    suspend operator fun invoke(): List<ImageSection> {
        val context =loader.application
        val projection = MediaSource.PROJECTION_IMAGES

        // Both queries skip the TIFF MIME type; from Android Q on, rows whose size is not above
        // zero are skipped as well.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "_size > 0 AND mime_type != ?",
                arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""),
                "${MediaStore.Images.Media.DATE_ADDED} DESC",
                null,
            )
        } else {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "mime_type != ?",
                arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""),
                "${MediaStore.Images.Media.DATE_ADDED} DESC",
                null,
            )
        }

        // One section per bucket, sorted by bucket name
        val result =  cursor?.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .mapNotNull { loader.toImageItemFromMediaStore(it) }
                .toList()
                .groupBy { it.albumName }
                .toSortedMap(compareBy<String> { it.lowercase() }.thenBy { it })
                .map { (bucketName, items) ->
                    val bucketId = bucketName
                    // Sections sort case-insensitively with an exact tiebreak, so "Apple" comes
                    // before "apple" and both come before "beach"; an empty bucket name is shown
                    // with the storage label.
                    val displayName = bucketName.ifEmpty { context.getString(R.string.image_picker_section_storage) }
                    // Rows arrive newest first and grouping keeps that order, so each section's
                    // thumbnail is its album's newest image.
                    val url = items.firstOrNull()?.uri
                    val count = items.size
                    ImageSection(bucketId, displayName, url, count)
                }
                .toList()
        } ?: emptyList()

        // This entry is appended last; its thumbnail comes from the first sorted section, and with
        // a null cursor it has no thumbnail and a count of 0.
        val allPhotosOption = ImageSection(
            albumId = AlbumRepository.ALL_PHOTOS_ID,
            albumName = context.getString(R.string.image_picker_section_all_photos),
            thumbnailUri = result.firstOrNull()?.thumbnailUri,
            imageCount = result.sumOf { it.imageCount },
        )
        return result + listOf(allPhotosOption)
    }
}
