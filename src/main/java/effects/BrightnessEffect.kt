/*
 * Shifts each pixel's red, green and blue by one offset, which channel() then clamps, and leaves
 * alpha unchanged.
 */
package effects

/** Adds [value] (-1..1, 0 = unchanged) to every colour channel. */
class BrightnessEffect : AdjustableEffect() {
    @JvmField var value: Float = 0f
    @JvmField val valueLocation: Int = 0

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val v = uniform(valueLocation, value)
        // For example, red 128 with value 0.2 gives 0.502 + 0.2 = 0.702, which is stored as 179.
        return mapRgb(pixels) { for (i in 0..2) it[i] += v }
    }
}
