/*
 * Coroutine body that reads recent template ids from a RecentTemplateStore in one step, with no
 * suspension point.
 */
package app.catalog;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class LoadTemplateIdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecentTemplateStore owner;
    public LoadTemplateIdsCoroutine(RecentTemplateStore recentTemplateStore, Continuation continuation) {
        super(2, continuation);
        this.owner = recentTemplateStore;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create returns a fresh instance on each call, so every invocation gets its own
        // continuation.
        return ((LoadTemplateIdsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadTemplateIdsCoroutine(this.owner, continuation);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Whatever readRecentTemplates returns becomes the coroutine's result, and any exception
        // it throws reaches the caller.
        return this.owner.readRecentTemplates();
    }
}
