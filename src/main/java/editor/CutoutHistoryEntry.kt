package editor

/** The brush editor's touch mode: no finger, one finger painting, or two fingers zooming. */
enum class CutoutHistoryEntry { NONE, TOUCH, DRAG }
