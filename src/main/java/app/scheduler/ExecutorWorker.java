/*
 * Submits each scheduled runnable to a shared executor as a ScheduledRunnable tracked in a
 * per-worker container, so disposing the worker disposes every pending or running task at once.
 * After disposal, and after any rejected submission, scheduling returns an empty disposable
 * instead of a task.
 */
package app.scheduler;

import reactive.Worker;
import disposables.Disposable;
import disposables.DisposableContainer;
import disposablehelpers.EmptyDisposable;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import errors.Logger;

/**
 * Scheduler Worker that submits the actions to the underlying ExecutorService.
 */
public final class ExecutorWorker extends Worker {
    public final ScheduledExecutorService executor;

    public final DisposableContainer tasks;

	public volatile boolean disposed;

    /**
     * @param executor the shared executor
     */
    public ExecutorWorker(ScheduledExecutorService executor) {
        this.executor = executor;
        tasks = new DisposableContainer(0);
    }

    @Override
    public Disposable schedule(Runnable runnable, TimeUnit unit) {
	    if (disposed) {
		    return EmptyDisposable.INSTANCE;
	    }

        ScheduledRunnable pcmd = new ScheduledRunnable(runnable, tasks);
        // The task is added to the container before submission so a dispose racing with the run
        // still finds it; the task removes itself on completion.
        tasks.add(pcmd);
        try {
            pcmd.setFuture(executor.submit((Callable<Object>) pcmd));
        } catch (RejectedExecutionException ex) {
	        // A rejection disposes the whole worker, cancelling its other tasks and making later
	        // schedule calls return the empty disposable.
	        dispose();
            Logger.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return pcmd;
    }

    @Override
    public void dispose() {
        if (!disposed) {
	        disposed = true;
            tasks.dispose();
        }
    }
}
