/*
 * Holds one nullable output string, tagged with SerializedName under "output".
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

data class RemoveBackgroundResponse(
    @SerializedName(value = "output") val outputImage: String?
)
