package com.facebook.appevents

import java.io.File

/**
 * Version and file helpers.
 */
object j {
    /** Tells whether [path] names a file that exists on this device. */
    @JvmStatic
    fun fileExists(path: String?): Boolean = !path.isNullOrBlank() && File(path).exists()

    /** Parses a "#RRGGBB"/"#AARRGGBB" colour; 0 (transparent) when it can't be parsed. */
    @JvmStatic
    fun parseColorOrTransparent(color: String?): Int = runCatching { android.graphics.Color.parseColor(color) }.getOrDefault(0)

    /** Tells whether [color] is a colour string that parses ("#RRGGBB" or "#AARRGGBB"). */
    @JvmStatic
    fun isValidColor(color: String?): Boolean = !color.isNullOrBlank() && runCatching { android.graphics.Color.parseColor(color) }.isSuccess

    /** Tells whether [path] is already a full address (with a scheme) or an absolute file path. */
    @JvmStatic
    fun A(path: String): Boolean = path.startsWith("/") || Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(path)

    /**
     * Turns a version name such as "4.3.2" into a number that orders versions: each of the first
     * three parts counts a thousand times the next. A missing or non-numeric part counts as 0.
     */
    @JvmStatic
    fun b(version: String?): Long =
        (version.orEmpty().split('.') + listOf("0", "0", "0")).take(3)
            .fold(0L) { number, part -> number * 1000 + (part.trim().toLongOrNull() ?: 0L) }

    /**
     * Decodes an image the backend returns: a web address is downloaded, anything else is read as
     * base64 (a "data:image/...;base64," prefix is skipped). Throws when it is no image.
     */
    @JvmStatic
    fun decodeImage(image: String): android.graphics.Bitmap {
        val bytes = if (image.startsWith("http://") || image.startsWith("https://")) {
            java.net.URL(image).openStream().use { it.readBytes() }
        } else {
            android.util.Base64.decode(image.substringAfter("base64,"), android.util.Base64.DEFAULT)
        }
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("Not an image")
    }

    /** A layer's transform as a template position: a negative scale is stored as a flip. */
    @JvmStatic
    fun K(info: ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo): ixvelio.app.valvotec.data.template.Position =
        ixvelio.app.valvotec.data.template.Position(
            rotation = info.rotation,
            center = ixvelio.app.valvotec.data.template.Center(info.centerX, info.centerY),
            scale = kotlin.math.abs(info.scaleX),
            flipHorizontal = info.scaleX < 0f,
            flipVertical = info.scaleY < 0f
        )
}
