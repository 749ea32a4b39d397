package errors

/** Logged when the brush editor is asked to lay out an image that has no size yet. */
class LayoutNotReadyException : Exception("Layout is not ready")
