/*
 * Holds the enhance-image response fields, each tagged with b_2 and a snake_case key; all are
 * nullable, and outputImages is mutable.
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

data class EnhanceImageResponse(
    @b_2(value = "output_images") var outputImages: List<String>? = null,
    @b_2(value = "faces") val additionalFaces: List<Any>?,
    @b_2(value = "num_face_models") val numOfModels: Int?,
    @b_2(value = "num_total_faces") val numOfTotalFace: Int?,
    @b_2(value = "error") val error: String?
)
