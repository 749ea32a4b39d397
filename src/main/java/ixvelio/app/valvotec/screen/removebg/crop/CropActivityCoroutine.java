/*
 * Coroutine body that asks the crop fragment's host to refresh its state, but only when that host
 * is a ResultActivity. create and invoke build and run a fresh instance bound to the given
 * continuation.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

import app.valvotec.backgroundgeneration.ResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class CropActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CropImageFragment fragment;

    public CropActivityCoroutine(CropImageFragment cropImageFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = cropImageFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CropActivityCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CropActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object activity = this.fragment.getActivity();
        // getActivity() is null once the fragment is detached, and a different host type is
        // possible; both cases skip the refresh without error.
        ResultActivity resultActivity = activity instanceof ResultActivity ? (ResultActivity) activity : null;
        if (resultActivity != null) {
            loading.LoadingKt.hideLoading(resultActivity);
        }
        return Unit.INSTANCE;
    }
}
