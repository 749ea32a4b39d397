/*
 * Builds a LayerTransformInfo for one template image from its position, scale, sizes, aspect ratio
 * and the masking and replaceable flags.
 */
package ui.support

import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo

object TransformInfoFactory {
    fun createTransformInfo(
        image: Image,
        position: Position,
        aspectRatio: AspectRatio,
        isMasking: Boolean,
        isReplaceable: Boolean
    ): LayerTransformInfo {
        // A concept width that is not positive falls back to the image width. For example,
        // conceptWidth 0 with width 800 gives 800. toInt drops any fraction.
        val conceptWidth = if (image.conceptWidth > 0) image.conceptWidth.toInt() else image.width.toInt()
        // Height uses the same fallback on its own, so one axis can take the concept size while
        // the other takes the image size.
        val conceptHeight = if (image.conceptHeight > 0) image.conceptHeight.toInt() else image.height.toInt()

        // imageWidth and imageHeight always hold the real image size, even when the concept fields
        // fell back to that same size.
        return LayerTransformInfo(
            rotation = position.rotation360,
            scaleX = position.sclX,
            scaleY = position.sclY,
            centerX = position.center.x,
            centerY = position.center.y,
            imageWidth = image.width.toInt(),
            imageHeight = image.height.toInt(),
            aspectWidth = aspectRatio.width,
            aspectHeight = aspectRatio.height,
            isMasking = isMasking,
            isReplaceable = isReplaceable,
            conceptWidth = conceptWidth,
            conceptHeight = conceptHeight
        )
    }
}
