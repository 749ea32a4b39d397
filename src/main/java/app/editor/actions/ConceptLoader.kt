package app.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.catalog.RemoteConfig
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import app.editor.menu.LayerItem

class ConceptLoader(
    private val concepts: List<Concept>,
    private val activity: LayerEditorActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        // Every concept load waits the configured initial loading time before drawing.
        delay(RemoteConfig.editorConfig.editorInitialLoadingTime)

        val layers = ArrayList<LayerItem>()
        // join makes the adding below start only after all concepts are drawn into the fresh layers
        // list.
        scope.launch {
            DrawConceptContinuation(
                concepts = concepts,
                activity = activity,
                layers = layers,
            ).continuation()
        }.join()

        // The drawn layers go into the editor in template order, without undo entries.
        withContext(Dispatchers.Main) {
            layers.forEach { activity.addLayer(it, saveUndoState = false, selectItem = false) }
        }
    }
}
