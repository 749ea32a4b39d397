package ixvelio.app.valvotec.customview

/** How long a snack message stays on screen before it dismisses itself. */
enum class SnackMessageSize(val durationMs: Long) {
    MEDIUM(3000L),
}
