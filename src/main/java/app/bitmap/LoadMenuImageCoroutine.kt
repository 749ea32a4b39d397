/*
 * Loads the bitmap for an image menu item and picks how to show it. The uri comes from
 * autoLightUri when auto light is on and that uri exists; otherwise it comes from the item's own
 * uri. A sample item is darkened, a tinted item is recolored through LayerRenderer.tintBitmap, and
 * any other item shows the loaded bitmap as it is. The result is assigned to
 * menuView.wrapperBitmap, and nothing changes if loading returns null.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.facebook.appevents.j
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

class LoadMenuImageCoroutine(
    private val item: EditorMenuImageItem,
    private val menuView: ImageMenuItemView
) {
    suspend fun run() {
        val uriToLoad = if (item.isAutoLightOn && item.autoLightUri != null) {
            item.autoLightUri
        } else item.uri
        val loadedBitmap = LayerRenderer.loadBitmap(menuView.context, uriToLoad)
        if (loadedBitmap != null) {
            val displayBitmap = when {
                item.isSample -> {
                    // The matrix subtracts 120 from each of red, green and blue and leaves alpha
                    // alone. A channel of 200 becomes 80, and anything below 120 clamps to 0.
                    val brightnessValue = -120f
                    val colorMatrix = ColorMatrix(
                        floatArrayOf(
                            1f, 0f, 0f, 0f, brightnessValue,
                            0f, 1f, 0f, 0f, brightnessValue,
                            0f, 0f, 1f, 0f, brightnessValue,
                            0f, 0f, 0f, 1f, 0f
                        )
                    )
                    // This keeps the loaded bitmap's config and falls back to ARGB_8888 when the
                    // config is null.
                    val result = Bitmap.createBitmap(
                        loadedBitmap.width,
                        loadedBitmap.height,
                        loadedBitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(result)
                    val paint = Paint()
                    paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                    canvas.drawBitmap(loadedBitmap, 0f, 0f, paint)
                    result
                }

                // This branch is checked after isSample, so a sample item is never tinted. The
                // color is read from the view's current menuItem, not from the item passed in.
                j.isValidColor((menuView.menuItem as EditorMenuImageItem?)?.color) -> {
                    val color = (menuView.menuItem as EditorMenuImageItem?)?.color
                    LayerRenderer.tintBitmap(loadedBitmap, color!!)
                }

                else -> loadedBitmap
            }
            menuView.setWrapperBitmap(displayBitmap)
        }
    }
}
