/*
 * Lists the two brush modes; EditorViewModel's initial UI model starts in ERASE.
 */
package app.removebg.editor;

public enum BrushMode {
    ERASE,
    RESTORE
}
