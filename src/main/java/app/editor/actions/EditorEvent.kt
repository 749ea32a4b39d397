package app.editor.actions

/** Events of the editor's server jobs (auto light), shown by handleEditorEvent. */
sealed class EditorEvent

/** Nothing to show. */
object IdleState : EditorEvent()

/** A job started: any dialog of a previous one is dismissed. */
object DismissEvent : EditorEvent()
