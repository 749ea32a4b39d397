package ixvelio.app.valvotec.data.editor

import android.os.Parcelable
import app.template.TemplateUtils
import kotlin.math.min
import kotlinx.parcelize.Parcelize

/** Box, in pixels, that the image CDN fits graphic thumbnails into. */
private const val THUMBNAIL_SIZE = 256

/**
 * An insertable graphic (graphics.json, backgrounds.json). [path] is a CDN path such as
 * "graphics/tags/new_tag_01.png" or a full URL, [category] the id of its [ImageGraphicCategory].
 */
@Parcelize
data class ImageGraphicShape(
    val name: String? = null,
    val path: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val category: String? = null,
    val requiredPro: Boolean? = null,
) : Parcelable {

    val thumbnailPath: String?
        get() = TemplateUtils.buildImageUrl(fit(width, THUMBNAIL_SIZE), fit(height, THUMBNAIL_SIZE), path)

    /** File name of [path], for analytics. */
    val lastPath: String?
        get() = path?.substringAfterLast('/')

    /**
     * CDN address of the graphic fitted into [maxWidth] x [maxHeight] (the canvas size); the CDN
     * keeps the aspect ratio and the graphic is never requested larger than it is. Gives the bare
     * [path], or "", when the path cannot be resized.
     */
    fun getResizePath(maxWidth: Int, maxHeight: Int): String =
        TemplateUtils.buildImageUrl(fit(width, maxWidth), fit(height, maxHeight), path) ?: path.orEmpty()

    /** [size] capped at [max]; an unknown (0) size gives [max]. */
    private fun fit(size: Int, max: Int): Int = if (size > 0) min(size, max) else max
}
