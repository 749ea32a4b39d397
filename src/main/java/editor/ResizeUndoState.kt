package editor

import ixvelio.app.valvotec.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity

/** A canvas resize; undoing it applies the reverse resize. */
data class ResizeUndoState(val resizeResult: ResizeActivity.ResizeResult) : UndoRedoLayerState
