package ixvelio.app.valvotec.data.template

import android.content.Context
import android.os.Parcelable
import app.template.TemplateUtils
import kotlinx.parcelize.Parcelize

/** Box, in pixels, that the image CDN fits template thumbnails into. */
private const val THUMBNAIL_SIZE = 512

/**
 * A template or a saved project. [thumbnail] is a preview image; [icon] is a plain icon shown
 * instead when there is no preview (blank canvas sizes), and only an icon may be tinted.
 */
@Parcelize
data class Template(
    val id: String = "",
    val title: String? = null,
    val titleIdName: String? = null,
    val shouldPickImage: Boolean? = null,
    val thumbnail: String? = null,
    val icon: String? = null,
    val requiredPro: Boolean? = null,
    val aspectRatio: AspectRatio = AspectRatio(1080, 1080),
    val background: Background? = null,
    val concepts: List<Concept> = emptyList(),
    val lastUsed: Long? = null,
    val replaceMap: Map<String, String>? = null,
) : Parcelable {

    /** Width divided by height, so 1080 x 1350 gives 0.8. */
    val ratio: Float
        get() = aspectRatio.width.toFloat() / aspectRatio.height

    /** Sort key of the recent projects: the most recently used sorts first. */
    val order: Long
        get() = -(lastUsed ?: 0L)

    /** CDN address of [thumbnail], or of [icon] without one; null when there is neither. */
    val optimizeThumbnailUrl: String?
        get() = TemplateUtils.buildTemplateImageUrl(
            THUMBNAIL_SIZE,
            THUMBNAIL_SIZE,
            thumbnail?.takeIf { it.isNotBlank() } ?: icon,
        )

    val isThumbnailTintValid: Boolean
        get() = thumbnail.isNullOrBlank() && !icon.isNullOrBlank()

    /**
     * Name of the locally rendered thumbnail. It includes the content hash, so an edited project
     * gets a new file instead of its old picture.
     */
    val cacheThumbnailName: String
        get() = "${id}_${hashCode()}.png"

    /** The string resource named by [titleIdName] when there is one, else [title], else "". */
    fun getName(context: Context): String {
        val resId = titleIdName?.let {
            context.resources.getIdentifier(it, "string", context.packageName)
        } ?: 0
        return if (resId != 0) context.getString(resId) else title.orEmpty()
    }
}
