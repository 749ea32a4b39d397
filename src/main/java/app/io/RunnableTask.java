/*
 * Wraps a plain Runnable so it can travel as a Task with a timestamp and a context.
 */
package app.io;

import androidx.work.r_2;

import coroutines.CoroutineDispatch;

/**
 * Task that runs a wrapped Runnable.
 */
public final class RunnableTask extends Task {
    public final Runnable block;
    public RunnableTask(
            final Runnable block,
            final long submissionTime,
            final r_2 taskContext
    ) {
        super(submissionTime, taskContext);
        this.block = block;
    }
    @Override
    public void run() {
        try {
            block.run();
        } finally {
            // This runs even when block throws. It dereferences taskContext, so a null context
            // raises NullPointerException after the block has run.
            taskContext.getClass();
        }
    }
    @Override
    public String toString() {
        String simpleName = block.getClass().getSimpleName();
        // The identity hash in hex tells apart instances of the same class in the string form.
        String q = CoroutineDispatch.getHexAddress(block);
        return "Task[" + simpleName + "@" + q + ", " + submissionTime + ", " + taskContext + ']';
    }
}
