/*
 * Builds one category model per item, marks the model selected when its item equals selectedItem,
 * and reports clicks through callback.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import ixvelio.app.valvotec.data.editor.ImageGraphicCategory

class GraphicCategoryEpoxyController : BaseListEpoxyController<ImageGraphicCategory>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            GraphicCategoryItemViewModel().apply {
                id(
                    item.id
                )
                title(
                    item.title.orEmpty()
                )
                url(
                    item.thumbnailPath
                )
                itemSelected(
                    selectedItem == item
                )
                clickListener { _, _, _, _ ->
                    handleClickListener(
                        item,
                        index
                    )
                }
            }.also {
                add(
                    it
                )
            }
        }
    }

    private fun handleClickListener(section: ImageGraphicCategory, position: Int) {
        // Clicking the category that is already selected is ignored, so the callback does not fire
        // for it again.
        if (selectedItem == section) {
            return
        }

        // The callback runs before selectedItem changes, so it can still read the previous
        // selection from the controller. The assignment that follows then rebuilds the models.
        callback?.invoke(section, position)
        selectedItem = section
    }
}
