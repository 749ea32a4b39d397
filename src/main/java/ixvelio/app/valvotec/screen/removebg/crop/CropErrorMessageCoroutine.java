/*
 * Coroutine body that resolves an optional string resource through the crop fragment and shows it
 * as a message on the host when that host is a ResultActivity. A null resource id becomes an empty
 * message rather than being skipped, while a missing or different host means nothing is shown.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

import app.valvotec.backgroundgeneration.ResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;


public final class CropErrorMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Integer messageRes;
    public final CropImageFragment fragment;

    public CropErrorMessageCoroutine(Integer num, CropImageFragment cropImageFragment, Continuation continuation) {
        super(2, continuation);
        this.messageRes = num;
        this.fragment = cropImageFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CropErrorMessageCoroutine(this.messageRes, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CropErrorMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Integer num = this.messageRes;
        Object activity = null;
        // Fragment.getString throws IllegalStateException when the fragment is not attached, so a
        // non-null id needs an attached fragment; a null id never reaches the call.
        String string = num != null ? this.fragment.getString(num.intValue()) : null;
        if (string == null) {
            string = "";
        }
        CropImageFragment cropImageFragment = this.fragment;
        Object activity2 = cropImageFragment.getActivity();
        // The instanceof test also rejects a null activity, leaving activity null.
        if (activity2 instanceof ResultActivity) {
            activity = activity2;
        }
        ResultActivity resultActivity = (ResultActivity) activity;
        if (resultActivity != null) {
            loading.LoadingKt.showLoading(resultActivity, string);
        }
        return Unit.INSTANCE;
    }
}
