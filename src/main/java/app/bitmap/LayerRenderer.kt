/*
 * Turns layer content into bitmaps and draws them onto a canvas. `loadBitmap` suspends on an
 * image-loader request that `BitmapTarget` answers, while `tintBitmap` and `renderText` build
 * coloured or text bitmaps. Outlines and shadows both start from an ALPHA_8 mask made by
 * `createAlphaMask` and end in `expandWithBlur`, which pads, blurs and colours it. Outline growth
 * can start from a saved `OutlineMask` and hands out intermediate masks through `onMask`.
 * `drawTransformed` and `drawScaledLayer` place a bitmap with matrices, and the latter applies
 * gesture edits inside a helper bitmap through `applyGestureTransform`.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.view.Gravity
import android.widget.TextView

import app.catalog.RemoteConfig

import androidx.core.graphics.ColorUtils

import app.layer.OutlineMask

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale

import yd.LayerOutlineUtils


import z9.LayerShadowUtils

import textstyle.TextViewStyler

import com.facebook.appevents.j

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine

import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

object LayerRenderer {

    /**
     * Suspends the caller until `BitmapTarget` resumes the continuation with a bitmap or null.
     * INEXACT precision lets the decoded size differ from the requested one, and `Scale.FIT` keeps
     * the whole image inside it.
     */
    suspend fun loadBitmap(context: Context, text: Uri): Bitmap? =
        suspendCancellableCoroutine { cont ->
            val builder = ImageRequest.Builder(context)
            builder.data(text)
            builder.precision(Precision.INEXACT)
            builder.scale(Scale.FIT)
            // The same continuation takes both outcomes: the loaded bitmap on success, null on
            // error.
            // Setting a target also clears the values resolved for a previous one.
            builder.target(BitmapTarget(cont, cont, 0))
            val request = builder.build()
            context.imageLoader.enqueue(request)
        }

    /**
     * `SRC_IN` keeps each source pixel's alpha and replaces its colour. A half-transparent red
     * pixel tinted with "#0000FF" therefore comes out half-transparent blue, in a new bitmap of
     * the source's size.
     */
    fun tintBitmap(source: Bitmap, color: String): Bitmap {
        // If j.isValidColor rejects the color, the source itself is returned, not a copy.
        if (!j.isValidColor(color)) return source
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(
                Color.parseColor(color),
                PorterDuff.Mode.SRC_IN
            )
        }
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawBitmap(source, 0f, 0f, paint)
        return bitmap
    }

    fun renderText(textItem: TextItem, context: Context, width: Int): Bitmap {
        val textView = TextView(context)

        textView.setIncludeFontPadding(false)
        TextViewStyler.applyTextItem(textView, textItem)

        val paint = textView.paint
        paint.textSize = textView.textSize
        paint.color = textView.currentTextColor
        paint.typeface = textView.typeface
        paint.letterSpacing = textView.letterSpacing

        // Masking with `RELATIVE_HORIZONTAL_GRAVITY_MASK` keeps the relative flag, so only START
        // and END match. Absolute LEFT or RIGHT gravity matches neither and, like
        // CENTER_HORIZONTAL, falls through to centred text.
        val alignment = when {
            textView.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.START -> Layout.Alignment.ALIGN_NORMAL
            textView.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }

        // Lines wrap at `width`, and line height is multiplied by `textItem.lineSpacing` with
        // nothing added. The bitmap below takes the layout's full width and height.
        val staticLayout = StaticLayout.Builder.obtain(textItem.text, 0, textItem.text.length, paint, width)
            .setAlignment(alignment)
            .setLineSpacing(0f, textItem.lineSpacing)
            .setIncludePad(false)
            .build()

        return Bitmap.createBitmap(
            staticLayout.width,
            staticLayout.height,
            Bitmap.Config.ARGB_8888
        ).also {
            staticLayout.draw(Canvas(it))
        }
    }

    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * Dilates the layer's alpha mask by `outline.size` pixels, one pixel per step, then colours
     * and blurs it. It returns null for a none outline, a null bitmap or size 0. With
     * `cachedMask`, the loop resumes after `cachedMask.size` steps from its saved `edgeSum`, so
     * the edge sequence continues where it stopped; if `cachedMask.size` is at least
     * `outlineSize`, no step runs.
     */
    fun createOutlineBitmap(
        bitmap: Bitmap?,
        outline: LayerOutline,
        cachedMask: OutlineMask?,
        onMask: (OutlineMask) -> Unit
    ): Bitmap? {
        if (LayerOutlineUtils.isNone(outline)) return null
        if (bitmap == null) return null
        val outlineSize = outline.size
        if (outlineSize == 0) return null
        // The cached bitmap is copied because `alphaMask` is recycled before returning.
        val alphaMask = cachedMask?.bitmap?.copy(Bitmap.Config.ALPHA_8, true) ?: createAlphaMask(
            bitmap
        )
        var startSize = 0
        var prevEdge = 2

        if (cachedMask != null) {
            startSize = cachedMask.size
            prevEdge = cachedMask.edgeSum
        }

        // The canvas has `outlineSize` spare pixels per side. For a 100x50 source and size 4 it is
        // 108x58, and a fresh mask is centred at (4,4).
        val bitmap =
            Bitmap.createBitmap(
                bitmap.getWidth() + outlineSize * 2,
                bitmap.getHeight() + outlineSize * 2, Bitmap.Config.ALPHA_8
            )
        val x = (bitmap.getWidth() - alphaMask.getWidth()) / 2.0f
        val y = (bitmap.getHeight() - alphaMask.getHeight()) / 2.0f
        val canvas = Canvas(bitmap)
        val paint = Paint(1)
        canvas.drawBitmap(alphaMask, x, y, paint)
        // Each step grows the mask by one pixel; diagonal neighbours are added
        // when the rounded diagonal distance reaches the current step.
        for (i in startSize + 1..outlineSize) {
            // The frozen copy makes the shifts below each add one pixel to the previous step's
            // outline instead of compounding within the step.
            val copyBitmap: Bitmap = bitmap.copy(Bitmap.Config.ALPHA_8, false)
            canvas.drawBitmap(copyBitmap, 0.0f, 1.0f, paint)
            canvas.drawBitmap(copyBitmap, 1.0f, 0.0f, paint)
            canvas.drawBitmap(copyBitmap, 0.0f, -1.0f, paint)
            canvas.drawBitmap(copyBitmap, -1.0f, 0.0f, paint)
            // `prevEdge` rises by one every step, plus one more when diagonals are drawn. With a
            // threshold of 0.5, step 1 has halves 1 and 1, and sqrt 1.41 rounds to 1, which equals
            // `i`, so diagonals are drawn and `prevEdge` becomes 4. Step 2 gives sqrt 8 = 2.83,
            // which rounds to 3, so there are no diagonals and `prevEdge` is 5. Step 3 gives sqrt
            // 13 = 3.61, which rounds to 4, so `prevEdge` is 6. Step 4 gives sqrt 18 = 4.24, which
            // rounds to 4, so diagonals are drawn again.
            var nextEdge = prevEdge
            val floorHalf = prevEdge / 2
            val ceilHalf = prevEdge - floorHalf
            val sqrt = sqrt(
                (
                        ceilHalf * ceilHalf + floorHalf * floorHalf).toFloat()
            )
            var roundEdge = sqrt.toInt()
            if (sqrt - roundEdge >= RemoteConfig.editorConfig.formattedOutlineCrossRound) {
                roundEdge = ceil(sqrt.toDouble()).toFloat().toInt()
            }
            if (roundEdge == i) {
                canvas.drawBitmap(copyBitmap, 1.0f, 1.0f, paint)
                canvas.drawBitmap(copyBitmap, 1.0f, -1.0f, paint)
                canvas.drawBitmap(copyBitmap, -1.0f, 1.0f, paint)
                canvas.drawBitmap(copyBitmap, -1.0f, -1.0f, paint)
                nextEdge += 1
            }
            copyBitmap.recycle()
            // formattedOutlineCacheInterval must be nonzero or this throws ArithmeticException.
            // The saved mask records size i and the edge value the next step starts from.
            if (i % RemoteConfig.editorConfig.formattedOutlineCacheInterval == 0) {
                onMask.invoke(
                    OutlineMask(
                        bitmap = bitmap.copy(Bitmap.Config.ALPHA_8, false),
                        size = i, edgeSum = nextEdge + 1
                    )
                )
            }
            prevEdge = nextEdge + 1
        }
        // Drawing the ALPHA_8 mask with a coloured paint fills it with `outline.color`. Blur then
        // enlarges it by 2*blur per axis, so 108x58 with blur 6 becomes 120x70.
        val expandedBitmap = expandWithBlur(bitmap, outline.blur, outline.color)
        alphaMask.recycle()
        bitmap.recycle()
        return expandedBitmap
    }

    /**
     * The shadow mask is blurred but not dilated, and placing the result is left to the caller.
     * `intensity255` replaces the colour's alpha, so black with intensity 128 becomes 0x80000000.
     */
    fun createShadowBitmap(
        bitmap: Bitmap?,
        shadow: LayerShadow
    ): Bitmap? {
        if (LayerShadowUtils.isNone(shadow)) return null
        if (bitmap == null) return null
        val blur = shadow.blur
        val color = ColorUtils.setAlphaComponent(shadow.color, shadow.intensity255)
        val alphaMask = createAlphaMask(bitmap)
        val expandedBitmap = expandWithBlur(alphaMask, blur, color)
        alphaMask.recycle()
        return expandedBitmap
    }

    /**
     * The first draw copies only alpha into the ALPHA_8 target. The second draw, with `SRC_IN`,
     * multiplies each alpha by the stored one. Opaque and clear pixels stay unchanged, while
     * partial alpha shrinks, so 128 becomes about 64.
     */
    fun createAlphaMask(bitmap: Bitmap): Bitmap {
        val alphaBitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8
        )
        val canvas = Canvas(alphaBitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return alphaBitmap
    }

    /**
     * Pads by `blurRadius` on every side and draws the input offset by that amount, so the blur
     * spread is not clipped. A radius of 0 sets no mask filter and yields an unpadded coloured
     * copy. The paint colour tints alpha-only inputs like the masks passed here.
     */
    fun expandWithBlur(
        bitmap: Bitmap,
        blurRadius: Int,
        color: Int
    ): Bitmap {
        val poorWidth = bitmap.width + blurRadius * 2
        val poorHeight = bitmap.height + blurRadius * 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (blurRadius > 0) {
                maskFilter = BlurMaskFilter(blurRadius.toFloat(), BlurMaskFilter.Blur.NORMAL)
            }
            this.color = color
            isFilterBitmap = true
        }

        val outputBitmap = Bitmap.createBitmap(poorWidth, poorHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(bitmap, blurRadius.toFloat(), blurRadius.toFloat(), paint)

        return outputBitmap
    }

    /**
     * Rotates and then scales about the bitmap centre, then moves that centre to (`centerX`,
     * `centerY`), taken as fractions of the canvas size. Both axes share the canvas-to-bitmap
     * width ratio times `imageWidth`/`aspectWidth`. A 1000-wide canvas, a 500-wide bitmap,
     * `imageWidth` 300 and `aspectWidth` 600 give 2 x 0.5, so `scaleX` 1.5 draws at 1.5.
     */
    fun drawTransformed(canvas: Canvas, bitmap: Bitmap, info: LayerTransformInfo) {
        val pivotX = bitmap.width / 2f
        val pivotY = bitmap.height / 2f

        val canvasDecl = canvas.width.toFloat() / bitmap.width
        val resScaleDecl = info.imageWidth.toFloat() / info.aspectWidth
        val totalScaleX = info.scaleX * canvasDecl * resScaleDecl
        val totalScaleY = info.scaleY * canvasDecl * resScaleDecl

        val matrix = Matrix().apply {
            postRotate(info.rotation, pivotX, pivotY)
            postScale(totalScaleX, totalScaleY, pivotX, pivotY)
            postTranslate(
                info.centerX * canvas.width - pivotX,
                info.centerY * canvas.height - pivotY
            )
        }
        canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
    }

    /**
     * Draws in two stages. First, the source is scaled so its width fills a `bitmapWidth` x
     * `bitmapHeight` helper, with gesture edits applied about the helper's centre. Then the helper
     * is placed on the canvas. `baseScale` is the smaller canvas-to-original ratio, so a 1080x1920
     * canvas over a 540x1080 original gives min(2, 1.78) = 1.78.
     */
    fun drawScaledLayer(
        canvas: Canvas,
        originalWidth: Int,
        originalHeight: Int,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmap: Bitmap,
        info: LayerTransformInfo,
        gestureTransform: GestureTransformInfo
    ) {
        val scaleX = canvas.width / originalWidth.toFloat()
        val scaleY = canvas.height / originalHeight.toFloat()
        val baseScale = min(scaleX, scaleY)

        val helperBitmap = Bitmap.createBitmap(
            bitmapWidth,
            bitmapHeight,
            Bitmap.Config.ARGB_8888
        )
        Canvas(helperBitmap).apply {
            val matrix = Matrix()
            val internalScale = width.toFloat() / bitmap.width
            matrix.postScale(internalScale, internalScale)
            applyGestureTransform(matrix, gestureTransform, info, width, height)
            drawBitmap(bitmap, matrix, null)
        }

        val matrix = Matrix()

        val centerX = info.centerX * canvas.width

        val centerY = info.centerY * canvas.height

        val finalScaleX = abs(info.scaleX) * baseScale
        val finalScaleY = abs(info.scaleY) * baseScale

        val pivotX = bitmapWidth / 2f
        val pivotY = bitmapHeight / 2f

        // The magnitude and the mirroring sign are applied before the rotation, so a negative
        // scale flips the layer in its own frame before it is turned.
        matrix.postScale(finalScaleX, finalScaleY, pivotX, pivotY)
        matrix.postScale(
            if (info.scaleX < 0) -1f else 1f,
            if (info.scaleY < 0) -1f else 1f,
            pivotX,
            pivotY
        )
        matrix.postRotate(info.rotation, pivotX, pivotY)
        matrix.postTranslate(centerX - pivotX, centerY - pivotY)

        canvas.drawBitmap(helperBitmap, matrix, null)
        helperBitmap.recycle()
    }

    /**
     * Adds a scale and a rotation about the helper centre, then a translation, to a matrix that
     * already maps the source into the helper. Mirroring exactly one axis reverses the sense of
     * rotation, so in that case the angle is negated to offset the flip that `drawScaledLayer`
     * applies afterwards.
     */
    fun applyGestureTransform(
        matrix: Matrix,
        gestureTransform: GestureTransformInfo,
        transformInfo: LayerTransformInfo,
        width: Int, height: Int
    ) {
        var scaleX = gestureTransform.scale
        var scaleY = gestureTransform.scale
        val pivotX = width / 2f
        val pivotY = height / 2f
        matrix.postScale(scaleX, scaleY, pivotX, pivotY)
        matrix.postRotate(
            if ((transformInfo.scaleX < 0f) xor (transformInfo.scaleY < 0f)) -gestureTransform.angle
            else gestureTransform.angle, pivotX, pivotY
        )
        scaleX = transformInfo.scaleX
        scaleY = transformInfo.scaleY
        val anpha = transformInfo.rotation
        // The translation is sign-flipped per mirrored axis and turned by -rotation, which undoes
        // the flips and rotation that `drawScaledLayer` applies to the helper later. With rotation
        // 90, a translation of (10, 0) becomes (0, -10) here, and the later +90 maps it back to
        // (10, 0).
        val rotationMatrix = Matrix()
        if (anpha != 0f) rotationMatrix.postRotate(-anpha)
        val translate = floatArrayOf(
            if (scaleX < 0f) -gestureTransform.translateX
            else gestureTransform.translateX,
            if (scaleY < 0f) -gestureTransform.translateY
            else gestureTransform.translateY
        )
        rotationMatrix.mapPoints(translate)
        matrix.postTranslate(translate[0], translate[1])
    }
}
