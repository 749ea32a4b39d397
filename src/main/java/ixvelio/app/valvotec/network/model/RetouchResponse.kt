/*
 * Holds a non-null image id and image string, each tagged with SerializedName.
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

data class RetouchResponse(
    @SerializedName(value = "image_id") val imageId: String,
    @SerializedName(value = "image") val image: String
)
