/*
 * Maps a response's output, box and object keys onto nullable fields, with box defaulting to an
 * empty list.
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

data class RmbgResponse(
    @SerializedName("output") val outputImage: String?,
    @SerializedName("box") val box: List<Int>? = emptyList(),
    @SerializedName("object") val obj: String?,
)
