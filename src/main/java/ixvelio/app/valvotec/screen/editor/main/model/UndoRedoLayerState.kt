package ixvelio.app.valvotec.screen.editor.main.model

/** One entry of the editor's undo/redo stacks: a layer change or a canvas resize. */
interface UndoRedoLayerState
