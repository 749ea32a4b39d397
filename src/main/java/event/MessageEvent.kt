package event

/** A one-off message a view model sends to its screen (see DispatchLambda's message branch). */
interface MessageEvent

/** An error to show in the error dialog; a null message shows the dialog's default text. */
class ErrorMessageEvent(val message: String?) : MessageEvent

/** A message from string resources, shown with the screen's showMessage and its display option. */
class StringResMessageEvent(val messageRes: Int, val option: Int) : MessageEvent

/** Asks the screen to close. */
object CloseEvent : MessageEvent
