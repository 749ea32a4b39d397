package layereditor

import errors.EditorState

/** Saving the editor's image failed; the editor offers to try again. */
object LoadErrorState : EditorState()
