package effects

import android.graphics.Color
import kotlin.math.sqrt

/**
 * Darkens the image towards its corners: pixels nearer the centre than [vignetteStart] (in units
 * of the half diagonal, 0.707 = corner) are unchanged, darkening fully at [vignetteEnd].
 */
class VignetteEffect : AdjustableEffect() {
    @JvmField var vignetteStart: Float = 1f
    @JvmField var vignetteEnd: Float = 1.45f
    @JvmField val vignetteStartLocation: Int = 0
    @JvmField val vignetteEndLocation: Int = 1

    override fun process(pixels: IntArray, width: Int, height: Int): IntArray {
        val start = uniform(vignetteStartLocation, vignetteStart)
        val end = uniform(vignetteEndLocation, vignetteEnd)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val dx = (x + 0.5f) / width - 0.5f
                val dy = (y + 0.5f) / height - 0.5f
                val d = sqrt(dx * dx + dy * dy)
                if (d <= start) continue
                val t = if (end > start) ((d - start) / (end - start)).coerceIn(0f, 1f) else 1f
                val k = 1f - t * t * (3f - 2f * t)
                val i = y * width + x
                val c = pixels[i]
                pixels[i] = Color.argb(Color.alpha(c), (Color.red(c) * k).toInt(), (Color.green(c) * k).toInt(), (Color.blue(c) * k).toInt())
            }
        }
        return pixels
    }
}
