/*
 * Connects an image-loader `Target` to coroutine continuations. A successful load resumes
 * `bitmapResult` with an ARGB_8888 copy of the drawable's bitmap. An error resumes `nullResult`
 * with null, and the start callback does nothing. `mode` picks a branch, but in each callback both
 * branches run the same code.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import coil.target.Target

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class BitmapTarget(
    val nullResult: CancellableContinuation<Bitmap?>,
    val bitmapResult: CancellableContinuation<Bitmap?>,
    val mode: Int
) : Target {
    private fun ignorePlaceholder(drawable: Drawable) {}

    private fun ignoreFallback(drawable: Drawable) {}

    override fun onSuccess(drawable: Drawable) {
        when (mode) {
            0 -> {
                // The copy is immutable. The cast throws `ClassCastException` if the loaded
                // drawable is not a `BitmapDrawable`.
                val bitmap = (drawable as BitmapDrawable).bitmap
                    .copy(Bitmap.Config.ARGB_8888, false)
                bitmapResult.resume(bitmap)
            }
            else -> {
                val bitmap = (drawable as BitmapDrawable).bitmap
                    .copy(Bitmap.Config.ARGB_8888, false)
                bitmapResult.resume(bitmap)
            }
        }
    }

    // Nothing to do while the request starts.
    override fun onStart(drawable: Drawable?) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onError(drawable: Drawable?) {
        when (mode) {
            0 -> {
                nullResult.resume(null)
            }

            else -> {
                nullResult.resume(null)
            }
        }
    }
}
