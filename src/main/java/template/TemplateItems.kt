package template

import editing.exportMetaData
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** Categories rebuilt around the user's cut-out. */
object TemplateItems {

    /**
     * Each template that asks for a photo gets the cut-out in [data] as its replacement, so it opens
     * without picking a photo again.
     */
    fun build(data: RemovingImageData, categories: List<HomeTemplateCategory>): List<HomeTemplateCategory> =
        categories.map { category ->
            category.copy(items = category.items?.map { template ->
                if (template.shouldPickImage == true) {
                    template.copy(shouldPickImage = false, replaceMap = exportMetaData(data, template))
                } else {
                    template
                }
            })
        }
}
