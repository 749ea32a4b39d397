/*
 * Wraps a task so an executor can run it while a container tracks it, and so disposing it cancels
 * the executor's Future and removes it from the container. State lives in three atomic slots: the
 * container, the Future or a terminal marker, and the thread currently running the task.
 * setFuture, dispose and run race on these slots with compare-and-set loops, so whichever of
 * submission, cancellation or completion happens first decides the outcome and the others adapt to
 * it.
 */
package app.scheduler;

import disposables.Disposable;
import disposables.DisposableContainer;
import errors.Logger;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Runnable submitted to an executor that can cancel its Future and remove itself from its container.
 * Element 0 holds the container, element 1 the Future and element 2 the running thread.
 */
public final class ScheduledRunnable extends AtomicReferenceArray<Object> implements Runnable,
                                                                                     Callable<Object>, Disposable
{

    // Value of element 0 after disposal
    public static final Object REMOVED               = new Object();

    // Values of element 1; FINISHED also marks element 0
    public static final Object CANCELED_INTERRUPT    = new Object();
    public static final Object CANCELED              = new Object();
    public static final Object FINISHED              = new Object();

    public final Runnable task;

    public ScheduledRunnable(Runnable task, DisposableContainer tasks) {
        super(3);
        this.task = task;
        this.lazySet(0, tasks);
    }

    public void setFuture(Future<?> f) {
        // Loops until the Future is stored or a terminal marker is seen; a cancellation that
        // arrived before submission returned is replayed on the Future with the matching interrupt
        // flag.
        for (;;) {
            Object o = get(1);
            if (o == FINISHED) {
                break;
            }
            if (o == CANCELED) {
                f.cancel(false);
                break;
            }
            if (o == CANCELED_INTERRUPT) {
                f.cancel(true);
                break;
            }
            if (compareAndSet(1, o, f)) {
                break;
            }
        }
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED || o == CANCELED || o == CANCELED_INTERRUPT) {
                break;
            }
            // A task disposing itself from inside its own run must not interrupt its own thread,
            // so interruption is requested only when dispose is called from another thread.
            boolean mayInterruptIfRunning = (get(2) != Thread.currentThread());
            Object newValue = mayInterruptIfRunning ? CANCELED_INTERRUPT : CANCELED;
            if (compareAndSet(1, o, newValue)) {
                if (o != null) {
                    ((Future<?>)o).cancel(mayInterruptIfRunning);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(0);
            // Null, FINISHED or REMOVED means there is no container left to remove from, so delete
            // is never called twice.
            if (o == FINISHED || o == REMOVED || o == null) {
                break;
            }
            if (compareAndSet(0, o, REMOVED)) {
                ((DisposableContainer) o).delete(this);
                break;
            }
        }
    }

    @Override
    public void run() {
        lazySet(2, Thread.currentThread());
        try {
            task.run();
        } catch (Throwable e) {
            Logger.onError(e);
        } finally {
            lazySet(2, null);
            // could be both done or cancelled
            Object parent = get(0);
            // Swapping the container for FINISHED first lets only one of run and dispose call
            // delete; if dispose already stored REMOVED, it has done the removal.
            if (parent != REMOVED && compareAndSet(0, parent, FINISHED) && parent != null) {
                ((DisposableContainer) parent).delete(this);
            }

            for (;;) {
                Object o = get(1);
                // A cancel marker is kept so a late setFuture still cancels; otherwise FINISHED
                // tells setFuture and dispose to do nothing.
                if (o == CANCELED || o == CANCELED_INTERRUPT || compareAndSet(1, o, FINISHED)) {
                    break;
                }
            }
        }
    }
}
