package events

import tracking.EventTracker

/** Screen-event helper: gives the tracker whose send() logs the screen's opening. */
object ScreenEvents {
    fun forTracker(tracker: EventTracker): EventTracker = tracker
}
