package ixvelio.app.valvotec.screen.editor.main.model

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The editor's undo and redo stacks; a new change clears the redo stack. */
class UndoRedoManager {
    private val changeCount = MutableStateFlow(0)

    /** How many entries were added to the undo stack so far (undo, redo and new changes). */
    val changes: StateFlow<Int> = changeCount.asStateFlow()

    val undoStack = object : Stack<UndoRedoLayerState>() {
        override fun add(element: UndoRedoLayerState): Boolean {
            changeCount.value++
            return super.add(element)
        }
    }
    val redoStack = Stack<UndoRedoLayerState>()

    /** The latest undo entry, or null when there is none. */
    fun peek(): UndoRedoLayerState? = undoStack.lastOrNull()
}
