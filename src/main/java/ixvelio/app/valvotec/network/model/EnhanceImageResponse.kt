/*
 * Holds the enhance-image response fields, each tagged with SerializedName and a snake_case key; all are
 * nullable, and outputImages is mutable.
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

data class EnhanceImageResponse(
    @SerializedName(value = "output_images") var outputImages: List<String>? = null,
    @SerializedName(value = "faces") val additionalFaces: List<Any>?,
    @SerializedName(value = "num_face_models") val numOfModels: Int?,
    @SerializedName(value = "num_total_faces") val numOfTotalFace: Int?,
    @SerializedName(value = "error") val error: String?
)
