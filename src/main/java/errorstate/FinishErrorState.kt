package errorstate

import errors.EditorState

/** An error after which the editor can't go on and closes. */
object FinishErrorState : EditorState()
