/*
 * Base for runnable work items that carry a timestamp and a context. Both fields stay public and
 * mutable after construction.
 */
package app.io;

import androidx.work.r_2;

/**
 * Runnable that carries its submission time and task context.
 */
public abstract  class Task implements Runnable {
    public long submissionTime;
    public  r_2 taskContext;
    public Task(
            long submissionTime,
            r_2 taskContext
    ) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
