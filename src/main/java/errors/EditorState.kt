package errors

/** An error a screen shows to the user; the subclasses say which kind. */
abstract class EditorState

/** The request could not reach the backend. */
object NetworkErrorState : EditorState()

/** The backend answered with an error. */
object ServerErrorState : EditorState()
