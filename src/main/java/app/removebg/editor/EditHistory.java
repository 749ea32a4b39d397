/*
 * Keeps the undo and redo stacks of editor snapshots, which MaskUpdateContinuation fills and
 * clears; peek shows the newest undo entry.
 */
package app.removebg.editor;

import java.util.Stack;

public final class EditHistory {
    public final Stack<EditorParams> undoStack;
    public final Stack<EditorParams> redoStack;

    // Every variant starts with two empty stacks.
    public EditHistory(int variant) {
        switch (variant) {
            case 1:
                undoStack = new Stack<>();
                redoStack = new Stack<>();
                return;
            default:
                undoStack = new Stack<>();
                redoStack = new Stack<>();
                return;
        }
    }

    public EditorParams peek() {
        // The emptiness check comes first because Stack.peek throws EmptyStackException on an
        // empty stack, so an empty history yields null instead.
        return !this.undoStack.isEmpty() ? this.undoStack.peek() : null;
    }
}
