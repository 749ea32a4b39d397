/*
 * Starts the template load at once. When the template has concepts, it waits the configured
 * loading time and then loads the concepts. The editor menu is shown only after every started job
 * has been awaited.
 */
package app.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.catalog.RemoteConfig
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

class TemplateLoadingFlow(
    private val template: Template,
    private val activity: LayerEditorActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        // async starts immediately, so the template load runs during the delay and the concept
        // load.
        val loadTemplateJob = scope.async { TemplateLoader(template, activity).run() }

        if (template.concepts.isNotEmpty()) {
            // ConceptLoader waits this same delay again, so concepts start after about twice
            // editorInitialLoadingTime.
            delay(RemoteConfig.editorConfig.editorInitialLoadingTime)

            val loadConceptsJob = scope.async { ConceptsLoader(template, activity).run() }
            loadConceptsJob.await()
            loadTemplateJob.await()
        } else {
            loadTemplateJob.await()
        }

        // If an awaited job throws, the exception leaves run here and the menu is not shown.
        activity.showEditorMenu()
    }
}
