package app.layer

import app.bitmap.LayerRenderer

/**
 * The outline and shadow bitmaps of a [LayerWrapperView], built by [LayerRenderer] from the main
 * bitmap (the shadow from the outlined shape when there is one).
 */

/** Adds a mask that createOutlineBitmap made, unless one of that size is kept (CallbackAdapter kind 0). */
class MaskCollector(private val target: LayerWrapperView) : (OutlineMask) -> Unit {
    override fun invoke(mask: OutlineMask) {
        val exists = target.masks.any { it.size == mask.size }
        if (!exists) {
            target.masks.add(mask)
        }
    }
}

/** Shows the outline of the current [LayerWrapperView.outline], growing from the largest kept mask not wider than it. */
internal suspend fun LayerWrapperView.updateOutlineAsync() {
    val outline = outline
    val cached = masks.filter { it.size <= outline.size && !it.bitmap.isRecycled }.maxByOrNull { it.size }
    outlineView.setImageBitmap(LayerRenderer.createOutlineBitmap(bitmap, outline, cached, MaskCollector(this)))
    updateOutlineTransform(transformInfo)
    updateShadowTransform(transformInfo)
}

/** Shows the shadow of the current [LayerWrapperView.shadow], cast by the outlined shape when there is one. */
internal suspend fun LayerWrapperView.updateShadowAsync() {
    shadowView.setImageBitmap(LayerRenderer.createShadowBitmap(outlineView.bitmap ?: bitmap, shadow))
    updateShadowTransform(transformInfo)
}
