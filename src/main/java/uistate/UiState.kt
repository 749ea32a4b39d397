/*
 * Screen states and one-off error events that the view models publish to their screens.
 */
package uistate

sealed class UiState

data class Loading(val isLoading: Boolean, val animated: Boolean = true) : UiState()

object Cleared : UiState()

object UiStates {
    val initial: UiState = Cleared
}

/** An error to show once; the classes map the API error codes 1400, 1500 and 1600. */
sealed class ErrorEvent

class GenericError : ErrorEvent()

class ServerError : ErrorEvent()

class NetworkError : ErrorEvent()
