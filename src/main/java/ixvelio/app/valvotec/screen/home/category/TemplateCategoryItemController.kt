/*
 * Builds one Epoxy model per template. The flag fixed at construction picks DelegateWhite or
 * DelegateDefault for every item. Each model is keyed by the item's toString(), spans one column,
 * and reports clicks through the inherited callback with the item and its list index.
 */
package ixvelio.app.valvotec.screen.home.category

import android.view.View
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import templateitem.DelegateDefault
import templateitem.DelegateWhite

class TemplateCategoryItemController(private val isTemplateWhite: Boolean) :
    BaseListEpoxyController<Template>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            if (isTemplateWhite) {
                add(
                    DelegateWhite()
                        .id(item.toString())
                        .item(item)
                        .onClickListener(
                            View.OnClickListener {
                                handleClickListener(item, index)
                            })
                        .spanSizeOverride { _, _, _ -> 1 }
                )
            } else {
                add(
                    DelegateDefault()
                        .id(item.toString())
                        .item(item)
                        .label("")
                        .onClickListener(
                            View.OnClickListener {
                                handleClickListener(item, index)
                            })
                        .spanSizeOverride { _, _, _ -> 1 }
                )
            }

        }
    }

    private fun handleClickListener(
        item: Template,
        index: Int,
    ) {
        // When no callback is set, the click is ignored.
        callback?.invoke(item, index)
    }
}
