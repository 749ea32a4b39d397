package ixvelio.app.valvotec.data.backgroundgeneration

import com.google.gson.annotations.SerializedName

/**
 * A style from GET api/bgen/v1/styles. The backend's other models use snake_case keys, so both
 * spellings are read.
 */
data class BackgroundGenerationStyle(
    @SerializedName(value = "styleId", alternate = ["style_id"]) val styleId: String = "",
    @SerializedName(value = "thumbnailUrl", alternate = ["thumbnail_url"]) val thumbnailUrl: String? = null,
    val premium: Boolean? = null,
)
