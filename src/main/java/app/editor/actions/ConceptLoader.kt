package app.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.catalog.ConfigRepository
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import vq.LayerItem

class ConceptLoader(
    private val concepts: List<Concept>,
    private val activity: LayerEditorActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        // Every concept load waits the configured initial loading time before drawing.
        delay(ConfigRepository.getEditorConfig().editorInitialLoadingTime)

        val layers = ArrayList<LayerItem>()
        // join makes the fetch below start only after all concepts are drawn into the fresh layers
        // list.
        scope.launch {
            DrawConceptContinuation(
                concepts = concepts,
                activity = activity,
                layers = layers,
            ).continuation()
        }.join()

        withContext(Dispatchers.Main) { FetchAction(activity).continuation() }
    }
}
