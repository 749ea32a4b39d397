package com.bumptech.glide

import ixvelio.app.valvotec.data.template.Template

/**
 * Template aspect-ratio helpers shared by the screens.
 */
object e_2 {
    /** Width divided by height of [template]'s canvas, e.g. 1080 x 1350 gives 0.8. */
    @JvmStatic
    fun ratioOf(template: Template): Float = template.ratio

    /** [template]'s canvas as a ConstraintLayout dimension ratio, e.g. "1080:1350". */
    @JvmStatic
    fun dimensionRatioOf(template: Template): String = "${template.aspectRatio.width}:${template.aspectRatio.height}"

    /**
     * The cut-out of a remove-background result as a new image concept: its image is the object
     * (objecturi), sized like the object box fitted into the [aspectRatio] canvas, centred. It is
     * the replaceable image (the one background generation keeps and regenerates around), already
     * replaced by the user's own, so the editor shows it as it is, not as a sample.
     */
    @JvmStatic
    fun cutoutConcept(
        data: ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData,
        aspectRatio: ixvelio.app.valvotec.data.template.AspectRatio
    ): ixvelio.app.valvotec.data.template.Concept {
        val box = data.objectBox
        val ratio = if (box.width() > 0 && box.height() > 0) box.width().toFloat() / box.height() else 1f
        val size = com.facebook.appevents.n_2.C(ratio, aspectRatio.width, aspectRatio.height)
        return ixvelio.app.valvotec.data.template.Concept(
            image = ixvelio.app.valvotec.data.template.Image(
                path = data.objecturi.toString(),
                width = size.width,
                height = size.height
            ),
            label = data.label,
            isReplaceable = true,
            wasReplaced = true
        )
    }
}
