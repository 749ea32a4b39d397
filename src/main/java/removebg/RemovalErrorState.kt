package removebg

import errors.EditorState

/** Background removal failed on the image itself (e.g. no object was found in it). */
open class RemovalErrorState : EditorState()
