/*
 * Runs backgroundItem for the given template and activity on the IO dispatcher and suspends until
 * it returns.
 */
package app.editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

class TemplateLoader(
    private val template: Template,
    private val activity: LayerEditorActivity,
) {
    suspend fun run() {
        // Any exception from backgroundItem propagates to the caller of run.
        withContext(context = Dispatchers.IO) {
            backgroundItem(
                template = template,
                activity = activity,
            )
        }
    }
}
