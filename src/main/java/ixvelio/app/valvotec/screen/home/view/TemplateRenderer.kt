/*
 * Draws a template offscreen into a bitmap sized from a requested width: the background first,
 * then each visible concept in list order, so later concepts paint over earlier ones. Image
 * concepts go through drawConceptLayer and text concepts through drawTextLayer, and both end in
 * drawConcept, which layers the shadow, the outlined or plain bitmap and the masked source. Bitmap
 * loads are tried twice with a 100 ms pause, and any failed step makes renderTemplate return null
 * instead of a partly drawn image. The background and, for unmasked concepts, the source bitmap
 * are recycled after drawing.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.graphics.drawable.toBitmapOrNull
import com.android.billingclient.api.r_2
import com.facebook.appevents.j
import utils.BooleanUtils
import z9.LayerShadowUtils
import kotlinx.coroutines.delay
import imaging.ImageLoader
import app.bitmap.GestureTransformInfo
import app.bitmap.LayerRenderer
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.common.TextItemMapper
import yd.LayerOutlineUtils
import ui.support.TransformInfoFactory

object TemplateRenderer {

    // render template image
    suspend fun renderTemplate(
        template: Template,
        context: Context,
        width: Int
    ): Bitmap? {
        val ratio: AspectRatio = template.aspectRatio
        // Integer arithmetic truncates the height: width 1080 with ratio 4:5 gives 1080 * 5 / 4 =
        // 1350, and a ratio width of 0 throws ArithmeticException.
        val height = width * ratio.height / ratio.width
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // render background
        if (!drawBackground(canvas, template, context)) {
            return null
        }

        // render concepts that are not hidden
        for (concept in template.concepts.filter { it.isShow != false }.filterNotNull()) {
            val success: Boolean = when {
                concept.image != null -> {
                    drawConceptLayer(canvas, template, concept, context)
                }

                concept.text != null -> {
                    drawTextLayer(canvas, concept, template, context)
                }

                else -> {
                    true
                }
            }
            if (!success) {
                return null
            }
        }
        return result
    }

    suspend fun drawBackground(canvas: Canvas, template: Template, context: Context): Boolean {
        // A template without a background draws nothing here and still counts as success.
        val background: Background = template.background ?: return true
        val image = background.image
        var bitmap: Bitmap? = null

        // Load bitmap: try image from background
        val path: String? = if (image != null) image.optimizeHomePreviewPath else null
        // Each attempt picks one source: a non-blank preview path is loaded from its URI,
        // otherwise a valid colour fills a canvas-sized bitmap, otherwise the transparent
        // placeholder drawable is rendered at its intrinsic size. A path that fails to load on
        // both attempts returns false and does not fall back to the colour.
        for (attempt in 0 until 2) {
            if (path != null && !path.isBlank()) {
                val uri = Uri.parse(path)
                bitmap = ImageLoader.loadBitmap(context, uri)
                if (bitmap != null) {
                    break
                }
            } else {
                val colorStr = background.color
                // A colour string that fails j.isValidColor falls through to the transparent
                // placeholder drawable.
                if (j.isValidColor(colorStr)) {
                    bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).apply {
                        eraseColor(j.parseColorOrTransparent(colorStr))
                    }
                    break
                } else {
                    // Load transparent bg
                    val drawable = r_2.n(context, R.drawable.im_transparent_bg)
                    if (drawable != null) {
                        val width = drawable.intrinsicWidth
                        val height = drawable.intrinsicHeight
                        val bitmapB = drawable.toBitmapOrNull(width, height)
                        if (bitmapB != null) {
                            bitmap = bitmapB.copy(Bitmap.Config.ARGB_8888, false)
                            if (bitmap != null) {
                                break
                            }
                        }
                    }
                }
            }
            // wait before retrying
            delay(100)
        }
        // With no bitmap after both attempts the background fails; otherwise it is placed with a
        // transform from its position only when both position and image exist, else with a default
        // LayerTransformInfo, and is recycled once drawn.
        val mBgBitmap = bitmap ?: return false
        LayerRenderer.drawTransformed(
            canvas,
            mBgBitmap,
            if (background.position != null && image != null) {
                TransformInfoFactory.createTransformInfo(
                    image,
                    background.position,
                    template.aspectRatio,
                    false,
                    false,
                )
            } else {
                LayerTransformInfo()
            }
        )
        mBgBitmap.recycle()
        return true
    }

    suspend fun drawConceptLayer(
        canvas: Canvas,
        template: Template,
        concept: Concept,
        context: Context
    ): Boolean {
        // Load bitmap: try image from image concept
        val image: Image = concept.image ?: return false
        // With auto-light on, only autoLightImage is used and its absence fails the concept; with
        // it off, the preview path is required. Neither case falls back to the other source.
        val uri = if (BooleanUtils.isTrue(concept.isAutoLightOn)) {
            val autoLightImage = concept.autoLightImage
            if (autoLightImage != null) {
                Uri.parse(autoLightImage)
            } else {
                return false
            }
        } else {
            val optimizeHomePreviewPath = image.optimizeHomePreviewPath ?: return false
            Uri.parse(optimizeHomePreviewPath)
        }
        // The transform depends only on concept data, so it is built once outside the retry loop
        // and shared by every attempt.
        val transformInfo: LayerTransformInfo = TransformInfoFactory.createTransformInfo(
            image = image,
            position = concept.position,
            aspectRatio = template.aspectRatio,
            isMasking = BooleanUtils.isTrue(concept.isMasking),
            isReplaceable = BooleanUtils.isTrue(concept.isReplaceable),
        )

        // Each of the two attempts loads the URI, tints graphic concepts with a valid colour, and
        // draws on the first non-null result; a null load or null tint result waits 100 ms and
        // tries again, and two misses return false.
        repeat(2) {
            var bitmap = LayerRenderer.loadBitmap(context, uri)
            if (bitmap != null) {
                // Tinting applies only to graphic concepts whose colour passes j.isValidColor, so
                // the empty-string fallback is not reached.
                if (concept.isGraphic && BooleanUtils.isTrue(concept.color?.let { j.isValidColor(it) })){
                    bitmap = LayerRenderer.tintBitmap(bitmap, concept.color ?: "")
                }
                if (bitmap != null){
                    drawConcept(canvas, concept, bitmap, transformInfo)
                    return true
                }

            }
            // wait before retrying
            delay(100)
        }
        return false
    }

    /**
     * Paints one layer in up to three passes: a shadow built from the outlined bitmap, the
     * outlined or plain bitmap itself, and for masked replaceable concepts the untouched source on
     * top. Each pass rescales imageWidth by its bitmap's width against the source width, since
     * outline and shadow bitmaps can differ in size from the source.
     */
    private fun drawConcept(
        canvas: Canvas,
        concept: Concept,
        bitmap: Bitmap,
        transformInfo: LayerTransformInfo
    ) {
        var drawBitmap: Bitmap? = bitmap

        // Draw outline
        val outline = r_2.p(concept)
        if (!LayerOutlineUtils.isNone(outline)) {
            drawBitmap = LayerRenderer.createOutlineBitmap(bitmap, outline, null) {}
        }

        // Draw shadow
        val shadow = r_2.q(concept)
        if (!LayerShadowUtils.isNone(shadow)) {
            val shadowBitmap = LayerRenderer.createShadowBitmap(drawBitmap, shadow)
            if (shadowBitmap != null) {
                // Both shadow distances are divided by aspectWidth before shifting the centre, and
                // the width is scaled in integer arithmetic with the multiply first: imageWidth
                // 500, source 400 px and shadow 480 px give 500 * 480 / 400 = 600.
                val shadowTransformInfo = transformInfo.copy(
                    centerX = transformInfo.centerX + (shadow.distanceX / transformInfo.aspectWidth),
                    centerY = transformInfo.centerY + (shadow.distanceY / transformInfo.aspectWidth),
                    imageWidth = (transformInfo.imageWidth * shadowBitmap.width) / bitmap.width
                )

                // Masked replaceable concepts are drawn through drawScaledLayer with a vertical
                // centring offset; all others use a plain transformed draw.
                if (BooleanUtils.isTrue(concept.isReplaceable) && BooleanUtils.isTrue(concept.isMasking)) {
                    val offset = computeOffset(
                        transformInfo.conceptWidth,
                        transformInfo.conceptHeight,
                        shadowBitmap.width,
                        shadowBitmap.height,
                    )
                    LayerRenderer.drawScaledLayer(
                        canvas,
                        transformInfo.aspectWidth,
                        transformInfo.aspectHeight,
                        transformInfo.conceptWidth,
                        transformInfo.conceptHeight,
                        shadowBitmap,
                        shadowTransformInfo,
                        offset
                    )
                } else {
                    LayerRenderer.drawTransformed(canvas, shadowBitmap, shadowTransformInfo)
                }

                // The shadow bitmap is only needed for this one draw, so it is recycled
                // immediately.
                shadowBitmap.recycle()
            }
        }

        // Draw main layer
        if (drawBitmap != null) {
            val info = transformInfo.copy(
                imageWidth = (transformInfo.imageWidth * drawBitmap.width) / bitmap.width
            )

            if (BooleanUtils.isTrue(concept.isReplaceable) && BooleanUtils.isTrue(concept.isMasking)) {
                val offset = computeOffset(
                    transformInfo.conceptWidth,
                    transformInfo.conceptHeight,
                    drawBitmap.width,
                    drawBitmap.height,
                )
                LayerRenderer.drawScaledLayer(
                    canvas,
                    transformInfo.aspectWidth,
                    transformInfo.aspectHeight,
                    transformInfo.conceptWidth,
                    transformInfo.conceptHeight,
                    drawBitmap,
                    info,
                    offset
                )
            } else {
                LayerRenderer.drawTransformed(canvas, drawBitmap, info)
            }
        }

        // Masked layers also draw the source bitmap; otherwise it is recycled
        if (BooleanUtils.isTrue(concept.isReplaceable) && BooleanUtils.isTrue(concept.isMasking)) {
            val offset = computeOffset(
                transformInfo.conceptWidth,
                transformInfo.conceptHeight,
                bitmap.width,
                bitmap.height,
            )
            LayerRenderer.drawScaledLayer(
                canvas,
                transformInfo.aspectWidth,
                transformInfo.aspectHeight,
                transformInfo.conceptWidth,
                transformInfo.conceptHeight,
                bitmap,
                transformInfo,
                offset
            )
        } else {
            // For unmasked concepts with no outline, drawBitmap is this same bitmap, so recycling
            // comes only after the main draw above.
            bitmap.recycle()
        }
    }

    /**
     * Scales the bitmap to the target width and returns half of the remaining height as the first
     * value, with 0 as the second: target 300x400 and bitmap 600x600 give ratio 0.5, scaled height
     * 300 and (400 - 300) / 2 = 50. A scaled bitmap taller than the target yields a negative
     * offset.
     */
    private fun computeOffset(
        targetWidth: Int,
        targetHeight: Int,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ): GestureTransformInfo {
        val ratio = targetWidth.toFloat() / bitmapWidth

        return GestureTransformInfo((targetHeight - bitmapHeight * ratio) / 2, 0)
    }

    /**
     * Builds the transform straight from the concept's position rather than through
     * TransformInfoFactory, truncating the text width to whole pixels, renders the text at that
     * width and hands it to drawConcept; once text is present it always reports success.
     */
    fun drawTextLayer(
        canvas: Canvas,
        concept: Concept,
        template: Template,
        context: Context
    ): Boolean {
        // Render text
        val text = concept.text ?: return false
        val item = TextItemMapper.toTextItem(text)

        val position = concept.position
        val aspectRatio = template.aspectRatio
        val transformInfo = LayerTransformInfo(
            rotation = position.rotation360,
            scaleX = position.sclX,
            scaleY = position.sclY,
            centerX = position.center.x,
            centerY = position.center.y,
            imageWidth = text.width.toInt(),
            aspectWidth = aspectRatio.width
        )

        val textBitmap = LayerRenderer.renderText(item, context, transformInfo.imageWidth)
        drawConcept(canvas, concept, textBitmap, transformInfo)
        return true
    }
}
