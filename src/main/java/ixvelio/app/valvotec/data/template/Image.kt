package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import app.template.TemplateUtils
import kotlinx.parcelize.Parcelize

/** Longest side requested from the image CDN for home previews. */
private const val HOME_PREVIEW_SIZE = 512

/**
 * Image of a concept or background. [path] is either relative to the template folder of the
 * CDN ("a/b.png"), a full URL or URI, or a local file path.
 */
@Parcelize
data class Image(
    val path: String? = null,
    val width: Float = 0f,
    val height: Float = 0f,
    val conceptWidth: Float = 0f,
    val conceptHeight: Float = 0f,
) : Parcelable {

    /**
     * Full-size address of [path]: local files and full URIs are kept, "a/b.png" becomes
     * "<base>valvotec/templates/a/b.png". Null when there is no path.
     */
    val originPath: String?
        get() {
            val p = path
            return when {
                p.isNullOrBlank() -> null
                p.isDirectPath() -> p
                p.contains("templates") -> TemplateUtils.valvoTecBaseUrl + p
                else -> TemplateUtils.valvoTecBaseUrl + "templates/" + p
            }
        }

    /** [path] scaled down by the image CDN for home thumbnails; local files and full URIs are kept. */
    val optimizeHomePreviewPath: String?
        get() {
            val p = path
            return if (p != null && p.isDirectPath()) {
                p
            } else {
                TemplateUtils.buildTemplateImageUrl(HOME_PREVIEW_SIZE, HOME_PREVIEW_SIZE, p)
            }
        }
}

/** True for local file paths and for anything with a scheme (http, file, content). */
private fun String.isDirectPath(): Boolean = startsWith("/") || contains("://")
