/*
 * Holds one tracker, created by Trackers.newTracker when the class is first initialized.
 */
package app.defaults;

import app.trackers.Trackers;

public abstract class Defaults {

    public static final app.tracking.Tracker defaultTracker;

    static {
        defaultTracker = Trackers.newTracker();
    }
}
