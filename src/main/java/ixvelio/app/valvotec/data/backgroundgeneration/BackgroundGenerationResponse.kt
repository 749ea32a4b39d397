package ixvelio.app.valvotec.data.backgroundgeneration

import com.google.gson.annotations.SerializedName

/** Result of POST api/bgen/v1: the generated image, read from "output" like the rmbg responses. */
data class BackgroundGenerationResponse(
    @SerializedName(value = "output", alternate = ["output_image"]) val outputImage: String? = null,
)
