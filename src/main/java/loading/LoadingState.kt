package loading

/**
 * A running job's loading state: [text] is the string resource shown with the spinner, 0 for
 * none.
 */
data class LoadingState(val text: Int)
