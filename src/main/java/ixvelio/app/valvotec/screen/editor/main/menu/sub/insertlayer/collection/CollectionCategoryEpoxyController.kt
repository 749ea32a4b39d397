/*
 * Renders graphic categories as a selectable row and reports each newly picked category once.
 * buildModels marks the item equal to selectedItem as selected, and a click goes through
 * handleClickListener, which ignores the current selection and otherwise calls callback with the
 * category and its position before storing it.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.collection

import collection.CollectionCategoryItemViewModel
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionCategoryEpoxyController :
    BaseListEpoxyController<ImageGraphicCategory>() {
    override fun buildModels() {
        items.forEachIndexed { position, category ->
            CollectionCategoryItemViewModel()
                .id(category.id)
                .title(category.title ?: "")
                .url(category.thumbnailPath)
                .itemSelected(selectedItem == category)
                .clickListener { _, _, _, _ ->
                    handleClickListener(category, position)
                }
                .addTo(this)
        }
    }

    private fun handleClickListener(
        item: ImageGraphicCategory,
        position: Int
    ) {
        if (selectedItem == item) {
            return
        }

        // callback runs before selectedItem changes, so code inside it still reads the previous
        // selection.
        callback?.invoke(item, position)
        selectedItem = item
    }
}
