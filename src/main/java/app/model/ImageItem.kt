/*
 * Identifies one image by its album name, its uri and the second it was added.
 */
package app.model

import android.net.Uri

data class ImageItem(
    val albumName: String,
    val uri: Uri,
    val dateAddedSecond: Long
) {
    override fun toString(): String =
        "Media(albumName=$albumName, uri=$uri, dateAddedSecond=$dateAddedSecond)"
}
