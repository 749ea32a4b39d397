package uistate

/** An error after which the screen can't go on; the screen closes on it. */
open class FatalErrorState : ErrorEvent()
