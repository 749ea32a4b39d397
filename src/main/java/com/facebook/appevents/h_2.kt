package com.facebook.appevents

import android.content.res.Resources

/**
 * Resource helpers.
 */
object h_2 {
    /**
     * The adjustments of the adjust sub-menu, in menu order, each with a fresh effect. Masks:
     * 0x10 gives a -100..100 range, 0x20 a maximum of 100, 0x40 a default of 0 (so the first six
     * start in the middle, sharpen and vignette at 0, opacity at 100 of 0..100).
     */
    @JvmStatic
    fun c(): List<ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam> {
        fun param(name: String, effect: effects.AdjustableEffect?, title: Int, icon: Int, mask: Int, default: Float = 0f) =
            ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam(name, effect, title, icon, 100f, default, mask)
        return listOf(
            param("brightness", effects.BrightnessEffect(), ixvelio.app.valvotec.R.string.adjust_brightness, ixvelio.app.valvotec.R.drawable.ic_adjust_brightness, 0x70),
            param("contrast", effects.ContrastEffect(), ixvelio.app.valvotec.R.string.adjust_contrast, ixvelio.app.valvotec.R.drawable.ic_adjust_contrast, 0x70),
            param("highlights", effects.HighlightsEffect(), ixvelio.app.valvotec.R.string.adjust_highlights, ixvelio.app.valvotec.R.drawable.ic_adjust_highlights, 0x70),
            param("shadows", effects.ShadowsEffect(), ixvelio.app.valvotec.R.string.adjust_shadows, ixvelio.app.valvotec.R.drawable.ic_adjust_shadows, 0x70),
            param("warmth", effects.TintEffect(), ixvelio.app.valvotec.R.string.adjust_warmth, ixvelio.app.valvotec.R.drawable.ic_adjust_warmth, 0x70),
            param("sharpen", effects.SharpenEffect(), ixvelio.app.valvotec.R.string.adjust_sharpen, ixvelio.app.valvotec.R.drawable.ic_adjust_sharpen, 0x60),
            param("vignette", effects.VignetteEffect(), ixvelio.app.valvotec.R.string.adjust_vignette, ixvelio.app.valvotec.R.drawable.ic_adjust_vignette, 0x60),
            param("opacity", null, ixvelio.app.valvotec.R.string.adjust_opacity, ixvelio.app.valvotec.R.drawable.ic_adjust_opacity, 0x20, 100f),
        )
    }

    /** Reads the raw resource [id] as UTF-8 text. */
    @JvmStatic
    fun G(resources: Resources, id: Int): String =
        resources.openRawResource(id).bufferedReader().use { it.readText() }

    /**
     * Copy of a layer item. Bit i of [mask] set keeps the item's own value of argument i
     * (0 isLocked, 1 isShow, 2 shadow, 3 outline, 4 transformInfo); a clear bit takes the argument.
     */
    @JvmStatic
    fun k(
        item: app.editor.menu.LayerItem,
        isLocked: Boolean?,
        isShow: Boolean?,
        shadow: ixvelio.app.valvotec.screen.editor.main.model.LayerShadow?,
        outline: ixvelio.app.valvotec.screen.editor.main.model.LayerOutline?,
        transformInfo: ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo?,
        mask: Int
    ): app.editor.menu.LayerItem = j(
        item,
        isLocked.takeIf { mask and 1 == 0 },
        isShow.takeIf { mask and 2 == 0 },
        shadow.takeIf { mask and 4 == 0 },
        outline.takeIf { mask and 8 == 0 },
        transformInfo.takeIf { mask and 16 == 0 },
        null, null, null
    )

    /** Kind of a layer for analytics: "graphic", "image", "text" or "background". */
    @JvmStatic
    fun s(item: app.editor.menu.LayerItem): String = when (item) {
        is ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem -> if (item.isGraphic) "graphic" else "image"
        is ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem -> "text"
        else -> "background"
    }

    /**
     * Copy of a layer item with every non-null argument applied: [adjusts] replaces the
     * adjustments; for image layers [wasReplaced] and [imageUri] replace the image's flag and uri.
     */
    @JvmStatic
    fun j(
        item: app.editor.menu.LayerItem,
        isLocked: Boolean?,
        isShow: Boolean?,
        shadow: ixvelio.app.valvotec.screen.editor.main.model.LayerShadow?,
        outline: ixvelio.app.valvotec.screen.editor.main.model.LayerOutline?,
        transformInfo: ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo?,
        adjusts: List<*>?,
        wasReplaced: Boolean?,
        imageUri: android.net.Uri?
    ): app.editor.menu.LayerItem {
        @Suppress("UNCHECKED_CAST")
        val newAdjusts = (adjusts as List<ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust>?) ?: item.adjusts
        return when (item) {
            is ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem -> item.copy(
                uri = imageUri ?: item.uri,
                isLocked = isLocked ?: item.isLocked,
                isShow = isShow ?: item.isShow,
                shadow = shadow ?: item.shadow,
                outline = outline ?: item.outline,
                transformInfo = transformInfo ?: item.transformInfo,
                adjusts = newAdjusts,
                wasReplaced = wasReplaced ?: item.wasReplaced
            )
            is ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem -> item.copy(
                isLocked = isLocked ?: item.isLocked,
                isShow = isShow ?: item.isShow,
                shadow = shadow ?: item.shadow,
                outline = outline ?: item.outline,
                transformInfo = transformInfo ?: item.transformInfo,
                adjusts = newAdjusts
            )
            is ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem -> item.copy(
                isLocked = isLocked ?: item.isLocked,
                isShow = isShow ?: item.isShow,
                shadow = shadow ?: item.shadow,
                outline = outline ?: item.outline,
                transformInfo = transformInfo ?: item.transformInfo
            )
            else -> error("Illegal class ${item::class.java}")
        }
    }

    /** The string resource named [name] (e.g. a template's titleIdName); null when there is none. */
    @JvmStatic
    fun r(context: android.content.Context, name: String?): String? {
        if (name.isNullOrBlank()) return null
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id) else null
    }
}
