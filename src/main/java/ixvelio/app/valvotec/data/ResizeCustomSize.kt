package ixvelio.app.valvotec.data

/** Last custom canvas size, kept as JSON in the "snap_edit" preferences; [timestamp] in millis. */
data class ResizeCustomSize(
    val width: Int,
    val height: Int,
    val timestamp: Long,
)
