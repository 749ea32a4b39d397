package ixvelio.app.valvotec.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

/**
 * The brush editor's magnifier: a round view showing, twice enlarged, the part of the editor
 * under the finger, with the brush circle at its centre.
 */
class MiniMapImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var bitmap: Bitmap? = null
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2F
    }

    /** Shows the area of [source] around ([x], [y]) and a circle of [radius] at its centre. */
    fun showAt(source: View, x: Float, y: Float, radius: Float) {
        if (width == 0 || height == 0) return
        val image = bitmap?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap = it }
        image.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(image)
        canvas.clipPath(Path().apply { addCircle(width / 2F, height / 2F, minOf(width, height) / 2F, Path.Direction.CW) })
        canvas.drawColor(Color.DKGRAY)
        canvas.save()
        canvas.translate(width / 2F, height / 2F)
        canvas.scale(ZOOM, ZOOM)
        canvas.translate(-x, -y)
        source.draw(canvas)
        canvas.restore()
        canvas.drawCircle(width / 2F, height / 2F, radius * ZOOM, cursorPaint)
        setImageBitmap(image)
        isVisible = true
    }

    private companion object {
        const val ZOOM = 2F
    }
}
