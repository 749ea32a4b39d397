/*
 * An Unsplash collection whose preview image is taken from its cover photo.
 */
package ixvelio.app.valvotec.data.editor.stock

import com.google.gson.annotations.SerializedName

/** An Unsplash collection. */
data class StockCollectionItem(
    val id: String = "",
    val title: String? = null,
    @SerializedName("cover_photo") val coverPhoto: StockPhotoItem? = null,
) {
    /**
     * Null when there is no cover photo, or the cover has no urls or no small image.
     */
    val previewUrl: String?
        get() = coverPhoto?.previewUrl
}
