package editor

import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.main.model.UndoRedoLayerState
import layerchange.LayerChange

/**
 * A layer change: [layer] as it is after the change, [previousLayer] before it (null for ADD and
 * REMOVE), and [layerIndex], the layer's place in the list (used to put a removed layer back).
 */
data class LayerUndoState(
    val layer: LayerItem,
    val changeType: LayerChange,
    val layerIndex: Int?,
    val previousLayer: LayerItem?,
) : UndoRedoLayerState
