/*
 * Feeds the resize template list: changing items, callback or selectedTemplate rebuilds the
 * models, and each model's click marks its template selected before calling the callback.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.e_2
import kotlin.math.max
import kotlin.properties.Delegates
import ixvelio.app.valvotec.data.template.Template

class ResizeController : EpoxyController() {
    var items: List<Template> by Delegates.observable<List<Template>>(emptyList()) { _, _, _ ->
        requestModelBuild()
    }
    var callback: ((Template) -> Unit)? by Delegates.observable<((Template) -> Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }
    var selectedTemplate: Template? by Delegates.observable<Template?>(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        val filteredItems = items.filter { it.id != "Template_Original_Id" }
        // Uses the smallest e_2.ratioOf value among non-original templates, raised to at least 0.25
        // and written per hundred, e.g. 0.1 gives "25:100" and 0.5 gives "50:100"; null when only
        // the original exists.
        val maxScaleInitValue =
            filteredItems.minByOrNull { e_2.ratioOf(it) }?.let {
                "${(max(e_2.ratioOf(it), 0.25f) * 100).toInt()}:100"
            }

        // Iterates all items, so the original template still gets a model.
        for (item in items) {
            val resizeModel = ResizeAspectItemViewModel_()
                .id(item.toString())
            resizeModel.item(item)
            resizeModel.gridCol("4.5")
            resizeModel.maxDimension(maxScaleInitValue)
            resizeModel.itemSelected(selectedTemplate == item)
            resizeModel.clickListener(View.OnClickListener {
                selectedTemplate = item
                callback?.invoke(item)
            })
            resizeModel.addTo(this@ResizeController)
        }
    }

    companion object {
        /** The item click as dispatch.ClickHandler (kind 9) delivers it: select, then report. */
        @JvmStatic
        fun onItemClick(controller: ResizeController, item: Template, view: View) {
            controller.selectedTemplate = item
            controller.callback?.invoke(item)
        }
    }
}
