/*
 * Describes one album by its id, name, optional thumbnail and image count, and prints itself as
 * SnapAlbum.
 */
package app.model

import android.net.Uri

data class ImageSection(
    val albumId: String,
    val albumName: String,
    val thumbnailUri: Uri?,
    val imageCount: Int
) {
    override fun toString(): String =
        "SnapAlbum(id=$albumId, name=$albumName, thumbnailUri=$thumbnailUri, imageCount=$imageCount)"
}
