/*
 * Holds one image's uri and optional metadata: date taken, display name, id and folder name.
 * toString labels the id as id.
 */
package app.model

import android.net.Uri

data class SnapImage(
    val uri: Uri,
    val dateTaken: Long?,
    val displayName: String?,
    val imageId: Long?,
    val folderName: String?
) {
    override fun toString(): String =
        "SnapImage(uri=$uri, dateTaken=$dateTaken, displayName=$displayName, id=$imageId, folderName=$folderName)"
}
