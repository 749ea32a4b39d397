package effects

/**
 * Brightens or darkens the light parts of the image: [value] 0..1, 0.5 = unchanged; the change
 * grows with the pixel's luminance above mid-grey.
 */
class HighlightsEffect : AdjustableEffect() {
    @JvmField var value: Float = 0.5f
    @JvmField val valueLocation: Int = 0

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val amount = (uniform(valueLocation, value) - 0.5f) * 2f
        return mapRgb(pixels) {
            val weight = ((luminance(it) - 0.5f) * 2f).coerceIn(0f, 1f)
            for (i in 0..2) it[i] += amount * weight * 0.5f
        }
    }
}
