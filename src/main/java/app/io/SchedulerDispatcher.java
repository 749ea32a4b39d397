/*
 * Base dispatcher that hands every task to the scheduler held in its field. dispatch and
 * dispatchYield differ only in the yield flag and the last number passed to dispatchDefault.
 */
package app.io;

import continuations.CoroutineContext;

import coroutines.ExecutorCoroutineDispatcher;

import java.util.concurrent.Executor;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    public CoroutineScheduler scheduler;
    @Override
    public final void dispatch(CoroutineContext context, final Runnable block) {
        CoroutineScheduler.dispatchDefault(scheduler, block, false, 6);
    }
    @Override
    public final void dispatchYield(CoroutineContext context, final Runnable block) {
        CoroutineScheduler.dispatchDefault(scheduler, block, true, 2);
    }
    @Override
    public final Executor getExecutor() {
        return scheduler;
    }
}
