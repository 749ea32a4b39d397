package layerchange

/**
 * What an undo entry changed. Undo and redo pick their action by the ordinal, so the order is
 * fixed: 0 ADD … 9 AUTO_LIGHT.
 */
enum class LayerChange {
    ADD,
    REMOVE,
    UPDATE,
    TRANSFORM,
    VISIBILITY,
    LOCK_UNLOCK,
    SHADOW,
    OUTLINE,
    ADJUST,
    AUTO_LIGHT,
}
