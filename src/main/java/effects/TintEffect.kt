package effects

/** Warms (positive, towards orange) or cools (negative, towards blue) the image: [value] -4..4. */
class TintEffect : AdjustableEffect() {
    @JvmField var value: Float = 0f
    @JvmField val valueLocation: Int = 0

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val shift = uniform(valueLocation, value) / 4f * 0.15f
        return mapRgb(pixels) {
            it[0] += shift
            it[1] += shift * 0.3f
            it[2] -= shift
        }
    }
}
