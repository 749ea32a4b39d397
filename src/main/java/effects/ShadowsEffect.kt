package effects

/**
 * Lifts or deepens the dark parts of the image: [value] 0..2, 1 = unchanged; the change grows as
 * the pixel's luminance falls below mid-grey.
 */
class ShadowsEffect : AdjustableEffect() {
    @JvmField var value: Float = 1f
    @JvmField val valueLocation: Int = 0

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val amount = uniform(valueLocation, value) - 1f
        return mapRgb(pixels) {
            val weight = ((0.5f - luminance(it)) * 2f).coerceIn(0f, 1f)
            for (i in 0..2) it[i] += amount * weight * 0.5f
        }
    }
}
