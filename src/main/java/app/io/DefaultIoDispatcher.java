/*
 * Sends work to the scheduler held by ConstraintLayoutParams.schedulerDispatcher, tagged with
 * EditCutoutModel.blockingContext, so the scheduler may add threads for blocking work. Both values
 * are read on each call, so the dispatcher uses whatever they hold at that moment.
 */
package app.io;

import androidx.work.r_2;

import continuations.CoroutineContext;

import coroutines.CoroutineDispatcher;

import internal.CoroutineInternals;

public final class DefaultIoDispatcher extends CoroutineDispatcher {
    public static final DefaultIoDispatcher INSTANCE = new DefaultIoDispatcher();
    @Override
    public void dispatch(CoroutineContext context, final Runnable block) {
        SchedulerDispatcher schedulerDispatcher = ConstraintLayoutParams.schedulerDispatcher;
        CoroutineScheduler dispatcher = schedulerDispatcher.scheduler;
        r_2 blocking = EditCutoutModel.blockingContext;
        // The final flag tells the scheduler whether this is a yield; dispatchYield passes true.
        dispatcher.dispatch(block, blocking, false);
    }
    @Override
    public void dispatchYield(CoroutineContext context, final Runnable block) {
        SchedulerDispatcher schedulerDispatcher = ConstraintLayoutParams.schedulerDispatcher;
        CoroutineScheduler dispatcher = schedulerDispatcher.scheduler;
        r_2 blocking = EditCutoutModel.blockingContext;
        dispatcher.dispatch(block, blocking, true);
    }
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        CoroutineInternals.checkParallelism(parallelism);
        // A request for at least maxPoolSize, the most threads the scheduler runs, adds no limit, so
        // this instance is returned; a smaller request gets a limited view.
        if (parallelism >= EditCutoutModel.maxPoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
