/*
 * Sharpens an ARGB pixel array by pushing each inner pixel's red, green and blue away from the
 * mean of itself and its four direct neighbours, keeping alpha.
 */
package effects

import android.graphics.Color

/** Unsharp mask with a 3x3 neighbourhood; sharpness 0..10000 maps to an amount of 0..4. */
class SharpenEffect : AdjustableEffect() {
    private val sharpnessLocation = 0

    fun setSharpness(sharpness: Float) {
        setFloat(sharpness, sharpnessLocation)
    }

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val amount = uniform(sharpnessLocation, 0f) / 2500f
        // An amount at or below zero returns the input array itself, not a copy.
        if (amount <= 0f) return pixels
        // Writes go to a copy so every neighbour read is an original value; the one-pixel outer
        // border keeps its input colours.
        val out = pixels.copyOf()
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val i = y * width + x
                val c = pixels[i]
                val n = intArrayOf(pixels[i - 1], pixels[i + 1], pixels[i - width], pixels[i + width])
                fun sharpen(channel: (Int) -> Int): Int {
                    val centre = channel(c)
                    // Example: centre 100 and four neighbours of 80 give a blur of 84; amount 2
                    // then gives 100 + 2 × 16 = 132.
                    val blur = (centre + n.sumOf(channel)) / 5f
                    return (centre + amount * (centre - blur)).toInt().coerceIn(0, 255)
                }
                out[i] = Color.argb(Color.alpha(c), sharpen(Color::red), sharpen(Color::green), sharpen(Color::blue))
            }
        }
        return out
    }
}
