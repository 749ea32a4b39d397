/*
 * Routes blocking work to one shared dispatcher that the static initializer builds once by capping
 * DefaultIoDispatcher's parallelism. Every dispatch, yield and Executor.execute call forwards to
 * that single limited view, so all callers share its limit. The dispatcher refuses to close.
 */
package app.io;

import continuations.CoroutineContext;
import continuations.EmptyCoroutineContext;

import coroutines.CoroutineDispatcher;
import coroutines.ExecutorCoroutineDispatcher;

import internal.CoroutineInternals;
import internal.SystemProps;

import java.util.concurrent.Executor;

/**
 * Dispatcher for blocking work. Its parallelism comes from the system property
 * "kotlinx.coroutines.io.parallelism" and defaults to the larger of 64 and the processor count.
 */
public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    public static final CoroutineDispatcher dispatcher;
    static {
        // The default limit is the larger of 64 and the processor count: 8 processors give 64, and
        // 96 give 96. The property read below may replace this value.
        DefaultIoDispatcher defaultIoDispatcher = DefaultIoDispatcher.INSTANCE;
        int processors = SystemProps.availableProcessors;
        int i = 64;
        if (64 < processors) {
            i = processors;
        }
        int READ_LBFGS_DATA = CoroutineInternals.systemProp("kotlinx.coroutines.io.parallelism", i, 0, 0, 12);
        // Only a limit of at least EditCutoutModel.maxPoolSize gets DefaultIoDispatcher itself with
        // no cap.
        dispatcher = defaultIoDispatcher.limitedParallelism(READ_LBFGS_DATA);
    }
    @Override
    public void dispatch(CoroutineContext context, final Runnable block) {
        dispatcher.dispatch(context, block);
    }
    @Override
    public void dispatchYield(CoroutineContext context, final Runnable block) {
        dispatcher.dispatchYield(context, block);
    }
    @Override
    public void execute(final Runnable command) {
        // A plain Executor submission carries no coroutine context, so the empty one is passed.
        dispatch(EmptyCoroutineContext.INSTANCE, command);
    }
    @Override
    public Executor getExecutor() {
        return this;
    }
    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
    @Override
    public void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }
}
