/*
 * Holds one non-null country string, tagged with SerializedName under "country".
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

class IpInfoModel(
    @SerializedName(value = "country") val country: String,
)
