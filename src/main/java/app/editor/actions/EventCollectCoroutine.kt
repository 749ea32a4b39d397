package app.editor.actions

/**
 * Records every change of the editor (each new undo entry) as a change state in the view
 * model's pendingTracker, so that leaving the editor knows whether there is anything unsaved.
 */
class EventCollectCoroutine(private val viewModel: EditorViewModel) {
    suspend fun run() {
        viewModel.undoRedoManager.changes.collect { count ->
            if (count > 0) viewModel.pendingTracker.push(count.toString())
        }
    }
}
