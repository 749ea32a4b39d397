/*
 * Builds the home screen's Epoxy model list: for each category, a title row followed by a
 * horizontal carousel of template tiles. Every public property is an observable delegate, so
 * assigning items or any callback schedules a new buildModels pass. Each carousel entry becomes a
 * see-all tile, a white tile or a ratio-specific tile, and every tile click goes through
 * onTemplateSelected to callback. Title and see-all clicks look up the category by id in the
 * current items before invoking moreCallback or seeAllCallback.
 */
package ixvelio.app.valvotec.screen.home.view

import app.catalog.RemoteConfig
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import kotlin.properties.Delegates

open class BaseHomeEpoxyController : EpoxyController() {

    var items: List<HomeTemplateCategory> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    var callback: ((Template) -> Any?)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    var seeAllCallback: ((HomeTemplateCategory) -> Any?)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var moreCallback: ((HomeTemplateCategory) -> Any?)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var loadMoreCallback: (() -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            val loadMore = if (index == items.size - 1) loadMoreCallback else null
            homeCategoryTitle(item, loadMore)
            homeItemView(item)
        }
    }

    fun buildTemplate(
        template: Template, gridCol: String, loadMore: (() -> Unit)? = null
    ): EpoxyModel<*> {
        // The value from this helper is matched by exact float equality. For example, 0.75f
        // selects the 1080x1440 model, while a value that differs from every listed ratio falls
        // through to the generic model.
        val ratio = com.bumptech.glide.e_2.ratioOf(template)
        return when (ratio) {
            1f -> normalTemplate1_1(gridCol, template, loadMore)
            552f / 686f -> normalTemplate552_686(gridCol, template, loadMore)
            3f / 4f -> normalTemplate1080_1440(gridCol, template, loadMore)
            0.5625f -> normalTemplate1080_1920(gridCol, template, loadMore)
            else -> normalTemplate(gridCol, template, loadMore)
        }
    }

    /**
     * Looks the category up again by id in the current items, so a click uses whatever list is
     * assigned at that moment; first throws NoSuchElementException when no category has that id.
     */
    private fun getItem(itemId: String?): HomeTemplateCategory {
        return items.first { it.id == itemId }
    }

    private fun normalTemplate1_1(
        gridCol: String, templateItem: Template, loadMore: (() -> Unit)?
    ): HomeTemplateItemViewModel {
        return HomeTemplateItemViewModel().apply {
            // The template's string form serves as the Epoxy model id, so two templates with the
            // same string form get the same id.
            id(
                templateItem.toString()
            )
            item(templateItem)
            this.loadMore(loadMore)
            gridCol(gridCol)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun normalTemplate552_686(
        gridCol: String, templateItem: Template, loadMore: (() -> Unit)?
    ): HomeTemplateItemViewModel {
        return HomeTemplateItemViewModel().apply {
            id(
                templateItem.toString()
            )
            item(templateItem)
            gridCol(gridCol)
            this.loadMore(loadMore)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun normalTemplate1080_1440(
        gridCol: String, templateItem: Template, loadMore: (() -> Unit)?
    ): HomeTemplateItemViewRatio1080_1440Model {
        return HomeTemplateItemViewRatio1080_1440Model().apply {
            id(
                templateItem.toString()
            )
            item(templateItem)
            gridCol(gridCol)
            this.loadMore(loadMore)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun normalTemplate1080_1920(
        gridCol: String, templateItem: Template, loadMore: (() -> Unit)?
    ): HomeTemplateItemViewRatio1080_1920Model {
        return HomeTemplateItemViewRatio1080_1920Model().apply {
            id(
                templateItem.toString()
            )
            item(templateItem)
            gridCol(gridCol)
            this.loadMore(loadMore)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun normalTemplate(
        gridCol: String, templateItem: Template, loadMore: (() -> Unit)?
    ): HomeTemplateItemViewModel {
        return HomeTemplateItemViewModel().apply {
            id(
                templateItem.toString()
            )
            item(templateItem)
            gridCol(gridCol)
            this.loadMore(loadMore)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun whiteTemplate(
        templateItem: Template, maxDimension: String?, gridCol: String
    ): HomeTemplateWhiteItemViewModel {
        return HomeTemplateWhiteItemViewModel().apply {
            id(
                templateItem.toString()
            )
            item(templateItem)
            gridCol(gridCol)
            maxDimension(maxDimension)
            clickListener { _ ->
                onTemplateSelected(templateItem)
            }
        }
    }

    private fun onTemplateSelected(template: Template) {
        callback?.invoke(template)
    }

    private fun homeCategoryTitle(item: HomeTemplateCategory, loadMore: (() -> Unit)?) {
        HomeTemplateTitleItemViewModel().apply {
            id(item.toString())
            // A category without titleName makes this throw, which aborts the whole model build
            // instead of skipping the row.
            title(item.titleName ?: throw IllegalArgumentException("title cannot be null"))
            count((item.items ?: emptyList()).size.toString())
            // Only the template_basic section has hasMore set to false; every other section value
            // sets it to true.
            hasMore(item.section != "template_basic")
            badge(item.badge)
            clickListener { _ ->
                moreCallback?.invoke(getItem(item.id))
            }
            this.loadMore(loadMore)

        }.also { add(it) }
    }

    private fun seeAllTemplate(item: HomeTemplateCategory): HomeTemplateSeeAllItemViewModel {
        return HomeTemplateSeeAllItemViewModel().apply {
            // Prefixing the category id gives each see-all tile its own id per category.
            id("See all " + item.id)
            clickListener { _ ->
                seeAllCallback?.invoke(getItem(item.id))
            }
        }
    }

    private fun homeItemView(item: HomeTemplateCategory) {
        // Non-basic sections show a limited preview followed by a "see all" placeholder entry
        var templates = item.items ?: emptyList()
        if (item.section != "template_basic") {
            // With a preview count of 6, a category of 4 templates keeps all 4 and gains the
            // placeholder (5 entries), while one of 10 is cut to its first 6 plus the placeholder
            // (7 entries).
            templates = if (templates.size <= RemoteConfig.homeConfig.homeCategoryTemplatePreviewNum) {
                templates.toMutableList().apply { add(placeholderTemplate) }
            } else {
                templates.subList(0, RemoteConfig.homeConfig.homeCategoryTemplatePreviewNum).toMutableList()
                    .apply { add(placeholderTemplate) }
            }
        }
        // The carousel id embeds the category's string form, so each category's carousel gets its
        // own id.
        HomeCarouselModel()
            .id("home_service_carousel_${item}")
            .padding(Carousel.Padding.dp(16, 0, 16, 0, 8))
            .items(
                templates.map {
                    val seeAllTemplate = placeholderTemplate
                    // Any entry whose id equals the placeholder's id becomes this category's
                    // see-all tile instead of a template tile.
                    if (it.id == seeAllTemplate.id) {
                        seeAllTemplate(item)
                    } else if (com.bumptech.glide.c_2.isWhiteCategory(item)) {
                        val ratio = item.maxDimension
                        val gridCol = item.gridCol ?: "3.5"
                        whiteTemplate(it, ratio, gridCol)
                    } else {
                        // Unlike the white branch, a blank gridCol here is also replaced by 3.5.
                        // buildTemplate gets no loadMore here, so carousel tiles never carry one.
                        val gridCol =
                            item.gridCol?.takeIf { !it.isBlank() } ?: "3.5"
                        buildTemplate(
                            it, gridCol
                        )
                    }
                })
            .also { add(it) }
    }
}
