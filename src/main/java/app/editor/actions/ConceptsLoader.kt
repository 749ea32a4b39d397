/*
 * Loads a template's concepts into the editor by running ConceptLoader on the IO dispatcher, and
 * suspends until it has added every drawn layer.
 */
package app.editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

class ConceptsLoader(
    private val template: Template,
    private val activity: LayerEditorActivity,
) {
    suspend fun run() {
        val concepts = template.concepts

        // withContext returns only after ConceptLoader.run and every child it launched in this
        // scope have finished.
        withContext(context = Dispatchers.IO) {
            ConceptLoader(
                concepts = concepts,
                activity = activity,
            ).run(scope = this)
        }
    }
}
