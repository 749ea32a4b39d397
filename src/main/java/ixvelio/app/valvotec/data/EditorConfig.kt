package ixvelio.app.valvotec.data

/** Remote editor configuration; times are in milliseconds. */
data class EditorConfig(
    val editorInitialLoadingTime: Long = 300L,
    val editorInitialDelayHideLoading: Long = 300L,
    val outlineCrossRound: Float? = null,
    val outlineCacheInterval: Int? = null,
) {
    /** Fraction from which a diagonal outline step is rounded up. */
    val formattedOutlineCrossRound: Float
        get() = outlineCrossRound ?: 0.5f

    /** Every how many outline steps a mask is cached; never below 1, as it is used as a divisor. */
    val formattedOutlineCacheInterval: Int
        get() = (outlineCacheInterval ?: 10).coerceAtLeast(1)
}
