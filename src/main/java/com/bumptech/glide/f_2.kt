package com.bumptech.glide

import android.content.res.Resources
import android.graphics.Rect

/**
 * Unit helpers shared by the screens.
 */
object f_2 {
    /**
     * The effects of the adjust params that differ from their defaults, in menu order (each param's
     * effect already holds its value); null when none does. Opacity has no effect.
     */
    @JvmStatic
    fun J(params: List<ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam>): List<effects.AdjustableEffect>? =
        params.filter { it.value != it.defaultValue }
            .mapNotNull { it.adjustable?.target as? effects.AdjustableEffect }
            .takeIf { it.isNotEmpty() }

    /** Converts density-independent pixels to pixels. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** [value] clamped to [min]..[max]. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** An ARGB colour as "#RRGGBB" (alpha dropped), the form the colour lists hold. */
    @JvmStatic
    fun colorToHex(color: Int): String = String.format("#%06X", color and 0xFFFFFF)

    /** Smallest rect holding all [rects]; null when there are none. */
    @JvmStatic
    fun L(rects: List<Rect>?): Rect? {
        if (rects.isNullOrEmpty()) return null
        val union = Rect(rects[0])
        for (r in rects) union.union(r)
        return union
    }

    /** The rect of a backend box [left, top, right, bottom]; null when it has fewer than 4 values. */
    @JvmStatic
    @JvmName("boxRect")
    fun L(box: List<Int>?): Rect? = if (box == null || box.size < 4) null else Rect(box[0], box[1], box[2], box[3])
}
