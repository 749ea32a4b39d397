package base

/**
 * A screen that shows the messages its view model sends: text from resources, and short messages
 * with a display option.
 */
interface BaseScreen {
    fun getString(resId: Int): String

    fun showMessage(message: String, option: Int)
}

/** Closes the screen it belongs to. */
fun interface CloseHandler {
    fun close()
}
