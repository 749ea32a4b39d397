/*
 * Resumption frame for TemplateImageHelper.loadFromNetwork. It records the result, flags a resume
 * in label, and re-enters the method.
 */
package app.catalog;

import core.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final TemplateImageHelper owner;
    public ResultContinuation(TemplateImageHelper templateImageHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = templateImageHelper;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        Object loadFromNetwork = this.owner.loadFromNetwork(null, null, this);
        // The suspension marker must pass through unwrapped so the caller suspends too. Any real
        // value is boxed in a Result.
        if (loadFromNetwork == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadFromNetwork;
        }
        return new Result(loadFromNetwork);
    }
}
