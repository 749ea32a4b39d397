/*
 * Epoxy controller that turns the first template category into a grid of background items,
 * optionally followed by a single generate-more cell.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.view.View
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import kotlin.properties.Delegates

class BackgroundGenerationController : com.airbnb.epoxy.EpoxyController() {
    /**
     * Each property below is observable and calls requestModelBuild on assignment, so setting any
     * of them re-runs buildModels; the callbacks are read at click time.
     */
    var callback: ((Template) -> kotlin.Unit)? by Delegates.observable<((Template) -> kotlin.Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }
    var genMoreCallback: (() -> kotlin.Unit)? by Delegates.observable<(() -> kotlin.Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }
    var numGenMore: Int by Delegates.observable(0) { _, _, _ -> requestModelBuild() }
    var showGenMore: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }

    var isPro: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }

    var items: List<HomeTemplateCategory> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    private fun buildPreviewTemplates(templates: List<Template>) {
        templates.forEach { template ->
            backgroundItemView {
                id(template.toString())
                item(template)
                gridCol("")
                // Each template takes span 3 while the generate-more cell takes span 6, making
                // that cell twice as wide as one template.
                spanSizeOverride { _, _, _ -> 3 }
                clickListener { view: View ->
                    callback?.invoke(template)
                }
            }
        }
        // The generate-more cell is added only when showGenMore is true, and always after every
        // template.
        if (!showGenMore) return
        generateMoreItem {
            id("genmore")
            numGenMore(numGenMore)
            isPro(isPro)
            spanSizeOverride { _, _, _ -> 6 }
            clickListener { view: View ->
                genMoreCallback?.invoke()
            }
        }
    }

    override fun buildModels() {
        // Only the first category is shown; with no categories nothing is built, and a null item
        // list yields at most the generate-more cell.
        val currentItems = items.firstOrNull() ?: return
        buildPreviewTemplates(templates = currentItems.items ?: emptyList())
    }

    companion object {
        /** A template cell's click: hands the template to [callback]. */
        @JvmStatic
        fun onTemplateClicked(controller: BackgroundGenerationController, template: Template, view: View) {
            controller.callback?.invoke(template)
        }
    }
}
