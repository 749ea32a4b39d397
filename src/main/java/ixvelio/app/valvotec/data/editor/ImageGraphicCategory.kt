package ixvelio.app.valvotec.data.editor

import app.template.TemplateUtils
import kotlin.math.min

/** Box, in pixels, that the image CDN fits category thumbnails into. */
private const val THUMBNAIL_SIZE = 256

/**
 * A category of insertable graphics. [thumbnail] is a CDN path such as
 * "graphics/sharps/sharp_geometric_08.png", and [width] x [height] is its size in pixels.
 */
data class ImageGraphicCategory(
    val id: String = "",
    val thumbnail: String? = null,
    val title: String? = null,
    val width: Int = 0,
    val height: Int = 0,
) {
    /** Resized CDN address of [thumbnail], never larger than the image itself. */
    val thumbnailPath: String?
        get() = TemplateUtils.buildImageUrl(
            if (width > 0) min(width, THUMBNAIL_SIZE) else THUMBNAIL_SIZE,
            if (height > 0) min(height, THUMBNAIL_SIZE) else THUMBNAIL_SIZE,
            thumbnail,
        )
}
