/*
 * Editor state snapshot: undo and redo stacks of brush actions, editing and mask bitmap paths, and
 * an optional crop.
 */
package app.removebg.editor

import android.graphics.Rect
import java.util.Stack

data class EditorParams(
        val undoBrushActionStack: Stack<BrushAction>,
        val redoBrushActionStack: Stack<BrushAction>,
        val editingBitmapPath: String,
        val maskBitmapPath: String,
        val cropRect: Rect?
)
