/*
 * Sends work to the scheduler held by ConstraintLayoutParams.schedulerDispatcher, tagged with
 * EditCutoutModel.nonBlockingContext. Both values are read on each call, so the dispatcher uses
 * whatever they hold at that moment.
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
        r_2 computation = EditCutoutModel.nonBlockingContext;
        // The final flag tells the scheduler whether this is a yield; dispatchYield passes true.
        dispatcher.dispatch(block, computation, false);
    }
    @Override
    public void dispatchYield(CoroutineContext context, final Runnable block) {
        SchedulerDispatcher schedulerDispatcher = ConstraintLayoutParams.schedulerDispatcher;
        CoroutineScheduler dispatcher = schedulerDispatcher.scheduler;
        r_2 computation = EditCutoutModel.nonBlockingContext;
        dispatcher.dispatch(block, computation, true);
    }
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        CoroutineInternals.checkParallelism(parallelism);
        // A request for at least corePoolSize adds no limit, so this instance is returned. With
        // corePoolSize 8, asking for 8 or 20 returns this, while asking for 4 gets a limited view.
        if (parallelism >= EditCutoutModel.corePoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
