package com.android.billingclient.api

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/**
 * Concept effect readers and small collection/resource helpers.
 */
object r_2 {
    private val NON_ADJUST_EFFECTS = setOf("outline", "shadow", "color", "flip_horizontal", "flip_vertical")

    /** The adjustments among the concept's effects (every effect that is not outline, shadow, colour or flip). */
    @JvmStatic
    fun l(concept: Concept): List<LayerAdjust> =
        concept.effects.orEmpty()
            .filter { it.id != null && it.id !in NON_ADJUST_EFFECTS }
            .map { LayerAdjust(it.id!!, it.attrs?.value ?: 0f) }

    /** A drawable resource of [context]'s theme. */
    @JvmStatic
    fun n(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The concept's "outline" effect (value = size), or [LayerOutline.None]. */
    @JvmStatic
    fun p(concept: Concept): LayerOutline {
        val attrs = concept.effects?.firstOrNull { it.id == "outline" }?.attrs ?: return LayerOutline.None
        val default = LayerOutline.Default
        return default.copy(
            color = parseColor(attrs.color, default.color),
            size = attrs.value?.toInt() ?: default.size,
            blur = attrs.blur ?: default.blur
        )
    }

    /**
     * The concept's "shadow" effect (value = intensity 0–1, stored as 0–100), or
     * [LayerShadow.None]. Its id is the preset with the same direction, else "custom".
     */
    @JvmStatic
    fun q(concept: Concept): LayerShadow {
        val attrs = concept.effects?.firstOrNull { it.id == "shadow" }?.attrs ?: return LayerShadow.None
        val default = LayerShadow.BelowRight
        val direction = attrs.direction ?: default.direction
        val preset = listOf(LayerShadow.Below, LayerShadow.Right, LayerShadow.BelowRight, LayerShadow.BelowLeft)
            .firstOrNull { it.direction == direction }
        return LayerShadow(
            id = preset?.id ?: "custom",
            color = parseColor(attrs.color, default.color),
            intensity = attrs.value?.let { (it * 100).toInt() } ?: default.intensity,
            blur = attrs.blur ?: default.blur,
            distance = attrs.distance ?: default.distance,
            direction = direction
        )
    }

    /** A one-element list. */
    @JvmStatic
    fun <T> u(element: T): List<T> = listOf(element)

    private fun parseColor(hex: String?, fallback: Int): Int =
        hex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback
}
