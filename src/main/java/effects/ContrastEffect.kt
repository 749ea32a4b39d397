package effects

/** Scales the channels around mid-grey by [value] (0..2, 1 = unchanged). */
class ContrastEffect : AdjustableEffect() {
    @JvmField var value: Float = 1f
    @JvmField val valueLocation: Int = 0

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val c = uniform(valueLocation, value)
        return mapRgb(pixels) { for (i in 0..2) it[i] = (it[i] - 0.5f) * c + 0.5f }
    }
}
