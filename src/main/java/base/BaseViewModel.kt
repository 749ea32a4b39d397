package base

import androidx.lifecycle.ViewModel
import app.result.ApiError
import auth.token.ERROR_CODE_HTTP
import auth.token.ERROR_CODE_SOCKET_TIMEOUT
import auth.token.ERROR_CODE_UNKNOWN_HOST
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import uistate.Cleared
import uistate.ErrorEvent
import uistate.GenericError
import uistate.Loading
import uistate.NetworkError
import uistate.ServerError
import uistate.UiState
import uistate.UiStates

open class BaseViewModel : ViewModel() {
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiStates.initial)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Rendezvous channel: each event reaches one collector only, so several collectors split the
     * events.
     */
    private val eventChannel = Channel<ErrorEvent>()
    val eventFlow = eventChannel.receiveAsFlow()

    // Maps the API error code to the event shown to the user
    suspend fun emitEvent(apiError: ApiError) {
        val event = when (apiError.errorCode) {
            ERROR_CODE_HTTP -> GenericError()
            ERROR_CODE_SOCKET_TIMEOUT -> ServerError()
            ERROR_CODE_UNKNOWN_HOST -> NetworkError()
            else -> GenericError()
        }
        // send suspends until a collector takes the event.
        eventChannel.send(event)
    }

    /** Sends [event] to the screen, waiting until it is taken. */
    suspend fun emitEvent(event: ErrorEvent) = eventChannel.send(event)

    fun reportError(error: ErrorEvent) {
        // trySend does not wait, so the event is dropped when no collector is waiting.
        eventChannel.trySend(error)
    }

    fun clearState() {
        _uiState.update { Cleared }
    }

    fun setLoading(isLoading: Boolean) {
        _uiState.update { Loading(isLoading) }
    }

    /** Shows the screen's loading state; [animated] asks for the animated spinner. */
    fun showLoading(animated: Boolean = true) {
        _uiState.update { Loading(true, animated) }
    }

    fun hideLoading() {
        _uiState.update { Loading(false) }
    }

    fun finishLoading() = hideLoading()

    /** Work a screen starts once, when its view model is created. */
    open fun start() {}
}
