/*
 * Normalizes Template and HomeTemplateCategory data and builds resized image URLs for it. Both
 * adjust functions copy each concept with its text metrics recomputed by adjustTextMetrics and its
 * flip flags moved into its position. Home categories also go through white-category handling and
 * a day-based rotation of their items, controlled by RemoteConfig.homeConfig. The URL builders
 * join the cdn-cgi/image/ base, a sizing segment and the path, unless j.A accepts the path as it
 * is.
 */
package app.template

import android.content.res.Resources
import com.bumptech.glide.c_2
import com.facebook.appevents.j
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.data.template.Text
import app.catalog.RemoteConfig
import config.AppContext
import java.util.Calendar
import java.util.TimeZone

object TemplateUtils {

    /**
     * Both base URLs are read once, when the object is first used, so a later change to
     * AppContext.baseUrl() is not seen here.
     */
    val imageBaseUrl = "${AppContext.baseUrl()}cdn-cgi/image/"
    val valvoTecBaseUrl = "${AppContext.baseUrl()}valvotec/"

    /**
     * A concept with text gets new metrics first, and then its isFlipHorizontal and isFlipVertical
     * values are copied into its position. A concept without text only gets the flip copy.
     */
    internal fun adjustTemplates(templates: List<Template>): ArrayList<Template> =
        templates.map { template ->
            template.copy(
                concepts = template.concepts.map { concept ->
                    (concept.text?.let { text ->
                        concept.copy(text = adjustTextMetrics(text))
                    } ?: concept).copy(
                        position = concept.position.copy(
                            flipHorizontal = concept.isFlipHorizontal,
                            flipVertical = concept.isFlipVertical
                        )
                    )
                }
            )
        } as ArrayList<Template>

    /** Deletes [template]'s generated background when it is a local file (regenerated templates replace it). */
    fun release(template: Template) {
        // Does nothing when there is no background image path or j.fileExists rejects it. The
        // result of delete is not checked.
        template.background?.image?.path?.takeIf { j.fileExists(it) }?.let { java.io.File(it).delete() }
    }

    internal fun adjustHomeCategories(homeTemplates: List<HomeTemplateCategory>): ArrayList<HomeTemplateCategory> {
        // Categories keep their order and are handled one at a time; only their items list is
        // replaced.
        return homeTemplates.map { category ->
            var newCategory = category
            // Adjust home category
            if (c_2.isWhiteCategory(newCategory)) {
                // Categories accepted by c_2.isWhiteCategory keep their items but lose all
                // concepts; items accepted by c_2.isCustomSizeTemplate are also set to 1080x1080.
                val items = newCategory.items?.map { t ->
                    if (c_2.isCustomSizeTemplate(t)) {
                        t.copy(aspectRatio = AspectRatio(1080, 1080), concepts = emptyList())
                    } else {
                        t.copy(concepts = emptyList())
                    }
                }
                // A null items list stays null here.
                newCategory = newCategory.copy(items = items)
            } else {
                // Null or empty item lists are left untouched.
                if (!newCategory.items.isNullOrEmpty()) {
                    var items = newCategory.items.map { t ->
                        val newConcepts = t.concepts.map { concept ->
                            if (concept == null) {
                                // One null concept aborts the whole call, with the template id in
                                // the message.
                                throw NullPointerException("${t.id} - $concept must not be null")
                            } else {
                                (concept.text?.let { text ->
                                    concept.copy(text = adjustTextMetrics(text))
                                } ?: concept).copy(
                                    position = concept.position.copy(
                                        flipHorizontal = concept.isFlipHorizontal,
                                        flipVertical = concept.isFlipVertical
                                    )
                                )
                            }
                        }
                        t.copy(concepts = newConcepts)
                    }

                    // Shuffle design: rotate items by a day-based offset every shuffleDuration days
                    if (newCategory.section != "template_basic" && !c_2.isWhiteCategory(
                            newCategory
                        ) && items.isNotEmpty()
                    ) {
                        val shuffleDuration = RemoteConfig.homeConfig.shuffleDuration
                        // A shuffleDuration of zero or less turns rotation off.
                        if (shuffleDuration > 0) {
                            val numOfChangeItem = RemoteConfig.homeConfig.numOfShuffleItemChange
                                ?: run {
                                    // Without numOfShuffleItemChange, the step is
                                    // homeCategoryTemplatePreviewNum when the list is longer than
                                    // that, otherwise 4.
                                    val previewNum =
                                        RemoteConfig.homeConfig.homeCategoryTemplatePreviewNum
                                    if (items.size > previewNum) previewNum else 4
                                }

                            // Any exception thrown here leaves the items in their unrotated order.
                            try {
                                val now = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                                // Counts whole shuffleDuration-day periods since the epoch in GMT.
                                // For example, 20000 days with shuffleDuration 7 gives 2857.
                                val days = (now.timeInMillis / 86400000 / shuffleDuration).toInt()
                                // Example: days 2857, step 4 and 10 items give 11428 % 10 = 8.
                                val shuffleOffset = (days * numOfChangeItem) % items.size
                                // Rotates left by shuffleOffset, tail first and then head. With
                                // offset 8 of 10, the order becomes 8, 9, 0 … 7.
                                val shuffledItems = mutableListOf<Template>().apply {
                                    addAll(items.subList(shuffleOffset, items.size))
                                    addAll(items.subList(0, shuffleOffset))
                                }
                                items = shuffledItems
                            } catch (ignore: Exception) {
                                // ignore
                            }
                        }
                    }
                    newCategory = newCategory.copy(items = items)
                }
            }
            newCategory
        } as ArrayList<HomeTemplateCategory>
    }

    /**
     * Width is kept. fontSize is divided by the system scaledDensity, so 80 at density 2 becomes
     * 40. characterSpacing becomes a fraction of the unscaled size (8 at size 80 gives 0.1) and
     * defaults to 0.05.
     */
    private fun adjustTextMetrics(text: Text): Text {
        val newWidth = text.width
        // Font size defaults to 80 when missing
        val originalFontSize = text.fontSize ?: 80f
        // Convert font size to SP unit (scale-independent pixel)
        val fontSize = originalFontSize / Resources.getSystem().displayMetrics.scaledDensity
        val characterSpacing = text.characterSpacing?.let { it.toFloat() / originalFontSize } ?: 0.05f
        var lineSpacing = text.lineSpacing

        // Reduce line spacing above 0.5 for some fonts and contents
        if (!(lineSpacing == null || lineSpacing <= 0.5f)) {

            // Only spacing above 0.5 is reduced, by an amount chosen by matching the family name
            // case-insensitively. For example, 1.2 in Oswald becomes 0.9. No lower bound is
            // applied, so 0.6 becomes 0.3.
            val newLineSpacing = when (text.font?.familyName?.lowercase()) {
                "SVN-Gotham".lowercase() -> lineSpacing - 0.25f
                "RobotoMono".lowercase() -> lineSpacing - 0.25f
                "PlusJakartaSans".lowercase() -> lineSpacing - 0.25f
                "SVN-Bestagrach".lowercase() -> {
                    // For this font, text containing this phrase in any case keeps its spacing.
                    if (text.content.contains("Live in the\nmoment.", true)) {
                        lineSpacing
                    } else {
                        lineSpacing - 0.25f
                    }
                }
                "UTMAptima".lowercase() -> lineSpacing - 0.25f
                "SVN-MoonEarth".lowercase() -> lineSpacing - 0.25f
                "SVN-Lostar".lowercase() -> lineSpacing - 0.15f
                "SVN-Canopee".lowercase() -> lineSpacing - 0.15f
                "Oswald".lowercase() -> lineSpacing - 0.3f
                "Mansalva".lowercase() -> lineSpacing - 0.3f
                else -> {
                    // Unlisted or null families fall through to these content checks. Each check
                    // is a case-insensitive substring match, and the first match wins.
                    if (text.content.contains(
                            "Prep Time\nCook Time\nRise Time\nTotal Time",
                            true
                        )
                    ) {
                        lineSpacing - 0.3f
                    } else if (text.content.contains(
                            "30 mins\n30 mins\n90 mins\n2 hrs 30 mins",
                            true
                        )
                    ) {
                        lineSpacing - 0.3f
                    } else if (text.content.contains(
                            "400g potato\n2 tbsp olive oil\n8 asparagus spears\n2 handfuls cherry tomatoes\n1 tbsp balsamic vinegar\n2 salmon fillets \n(140g/5oz each)\nhandful basil leaves",
                            true
                        )
                    ) {
                        lineSpacing - 0.4f
                    } else {
                        lineSpacing
                    }
                }
            }
            lineSpacing = newLineSpacing
        }

        // Returns a copy in which font, content and all other fields are unchanged.
        return text.copy(
            width = newWidth,
            fontSize = fontSize,
            characterSpacing = characterSpacing,
            lineSpacing = lineSpacing
        )
    }

    /**
     * Null or blank paths give null, paths j.A accepts are returned as is, others become a resize
     * URL under valvotec/.
     */
    fun buildImageUrl(width: Int, height: Int, path: String?): String? {
        // Example: width 300, height 200 and path a/b.png give the base, then
        // width=300,height=200,quality=80,format=webp, then /valvotec/a/b.png.
        return if (path.isNullOrBlank()) null
        else if (j.A(path)) path
        else "$imageBaseUrl${sizeParams(width, height)}/valvotec/$path"
    }

    /**
     * Forms a single comma-separated path segment. Quality 80 and webp format are fixed.
     */
    fun sizeParams(width: Int, height: Int) =
        "width=${width},height=${height},quality=80,format=webp"

    fun buildTemplateImageUrl(width: Int, height: Int, path: String?): String? {
        // Same as buildImageUrl, except that a path without "templates" anywhere in it gets a
        // templates/ prefix. So x.png becomes …/valvotec/templates/x.png, while templates/x.png is
        // used as is.
        return if (path.isNullOrBlank()) null
        else if (j.A(path)) path
        else if (path.contains("templates"))
            "${imageBaseUrl}${sizeParams(width, height)}/valvotec/$path"
        else "${imageBaseUrl}${sizeParams(width, height)}/valvotec/templates/$path"
    }
}
