package effects

import android.graphics.Bitmap
import android.graphics.Color

/**
 * An image adjustment whose parameters are set like shader uniforms: [setFloat] stores a value
 * under its location, and [apply] renders a bitmap with the values set so far (on the CPU).
 */
abstract class AdjustableEffect {
    private val uniforms = HashMap<Int, Float>()

    fun setFloat(value: Float, location: Int) {
        uniforms[location] = value
    }

    protected fun uniform(location: Int, default: Float): Float = uniforms[location] ?: default

    /** A new ARGB_8888 bitmap: [bitmap] with this effect applied. */
    fun apply(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val out = process(pixels, width, height)
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
    }

    protected abstract fun process(pixels: IntArray, width: Int, height: Int): IntArray

    /** Applies [transform] (r, g, b in 0..1 → new r, g, b) to every pixel, keeping alpha. */
    protected fun mapRgb(pixels: IntArray, transform: (FloatArray) -> Unit): IntArray {
        val rgb = FloatArray(3)
        for (i in pixels.indices) {
            val c = pixels[i]
            rgb[0] = Color.red(c) / 255f
            rgb[1] = Color.green(c) / 255f
            rgb[2] = Color.blue(c) / 255f
            transform(rgb)
            pixels[i] = Color.argb(Color.alpha(c), channel(rgb[0]), channel(rgb[1]), channel(rgb[2]))
        }
        return pixels
    }

    protected fun channel(v: Float): Int = (v.coerceIn(0f, 1f) * 255f + 0.5f).toInt()

    protected fun luminance(rgb: FloatArray): Float = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2]

    companion object {
        /** Runs [effects] one after the other on [bitmap]. */
        @JvmStatic
        fun applyAll(effects: List<AdjustableEffect>, bitmap: Bitmap): Bitmap =
            effects.fold(bitmap) { current, effect -> effect.apply(current) }
    }
}
