package event

/** An event a screen's views send to the screen (e.g. a crop rectangle to apply). */
interface ViewEvent

/** A view event handled by the screen itself. */
interface ScreenEvent : ViewEvent
