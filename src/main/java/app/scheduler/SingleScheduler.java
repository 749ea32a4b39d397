/*
 * Runs direct tasks and worker tasks on one executor thread created per scheduler instance. Its
 * priority comes from the rx2.single-priority property, clamped to the platform's valid range.
 * Workers share that executor but each tracks its own tasks. When purging is enabled, each new
 * executor is registered in PurgeConfig's map.
 */
package app.scheduler;

import reactive.Scheduler;
import reactive.Worker;
import disposables.Disposable;
import disposablehelpers.EmptyDisposable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import errors.Logger;

/**
 * Scheduler backed by a single-threaded ScheduledExecutorService.
 */
public final class SingleScheduler extends Scheduler {
    public final AtomicReference<ScheduledExecutorService> executorRef;

    public static final ScheduledExecutorService SHUTDOWN_EXECUTOR;

    static {
        // A pool with no threads that is shut down at once, so any task submitted to it is
        // rejected.
        SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR.shutdown();
    }

    public static final NamedThreadFactory threadFactory;

    static final String KEY_SINGLE_PRIORITY = "rx2.single-priority";

    static {
	    // For example a property of 20 becomes Thread.MAX_PRIORITY (10), while a missing or
	    // unparsable property gives NORM_PRIORITY (5).
	    int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
			    Integer.getInteger(KEY_SINGLE_PRIORITY, Thread.NORM_PRIORITY)));
	    threadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    /**
     * Creates the scheduler with its single-threaded executor.
     */
    public SingleScheduler() {
        AtomicReference<ScheduledExecutorService> exec = new AtomicReference<ScheduledExecutorService>();
        // lazySet is enough here because the reference is published through the final field
        // assigned next.
        exec.lazySet(createExecutor());
        executorRef = exec;
    }

    static ScheduledExecutorService createExecutor() {
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, threadFactory);

        // Register the executor for purging when purge is enabled
        if (PurgeConfig.purgeEnabled && executor instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor)executor;
            PurgeConfig.registeredExecutors.put(e, executor);
        }

        return executor;
    }

    @Override
    public Worker createWorker() {
        return new ExecutorWorker(executorRef.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, TimeUnit unit) {
        SingleTask task = new SingleTask(run);
        try {
            // A rejected submission is logged and an empty disposable returned, so callers never
            // receive a task that will not run.
            task.setFuture(executorRef.get().submit(task));
        } catch (RejectedExecutionException ex) {
            Logger.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }
}
