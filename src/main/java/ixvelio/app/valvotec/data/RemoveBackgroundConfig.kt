package ixvelio.app.valvotec.data

/** Longest side, in pixels, of an image sent to background removal. */
data class RemoveBackgroundConfig(
    val freeDimension: Int = 1024,
    val premiumDimension: Int = 2048,
)
