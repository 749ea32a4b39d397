/*
 * Abstract Scheduler base that only adds a default priority constant of zero.
 */
package app.scheduler;

import reactive.Scheduler;

public abstract class BaseScheduler extends Scheduler {
    public static final int DEFAULT_PRIORITY = 0;
}
