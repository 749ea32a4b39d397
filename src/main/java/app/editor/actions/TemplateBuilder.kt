/*
 * Builds a new Template from the editor's current background item and layer items, keeping the
 * current template's title, title id name and id, and records it as a recent template. The
 * Template is assembled on the caller's context. Only the AddRecentTemplateCoroutine run moves to
 * the IO dispatcher, and run returns after it finishes.
 */
package app.editor.actions

import app.catalog.AddRecentTemplateCoroutine
import app.editor.menu.LayerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

class TemplateBuilder(
    private val repository: EditorViewModel,
    private val item: EditorMenuBackgroundItem,
    private val items: ArrayList<LayerItem>,
    private val aspectRatio: AspectRatio
) {
    suspend fun run() {
        // Arguments are evaluated in this order: background, concepts, then the template id
        val newTemplate = Template(
            aspectRatio = aspectRatio,
            background = repository.toBackground(item),
            concepts = repository.toConcepts(items),
            title = repository.template.title,
            titleIdName = repository.template.titleIdName,
            id = repository.templateId
        )

        // The mapper is read before the switch, so the IO block uses only the local template and
        // mapper.
        val layerMapper = repository.layerMapper
        withContext(Dispatchers.IO) {
            AddRecentTemplateCoroutine(
                template = newTemplate,
                store = layerMapper,
            ).run()
        }
    }
}
