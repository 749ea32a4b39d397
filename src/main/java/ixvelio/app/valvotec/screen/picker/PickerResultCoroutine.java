/*
 * Coroutine body that ends the picker by handing the chosen image URI back to its caller: it sets
 * an OK result carrying the URI as intent data and finishes the activity. create builds a fresh
 * instance bound to a new continuation, and invoke runs that instance at once with Unit.
 */
package ixvelio.app.valvotec.screen.picker;

import android.content.Intent;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class PickerResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImagePickerActivity activity;
    public final Uri uri;

    public PickerResultCoroutine(ImagePickerActivity imagePickerActivity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.activity = imagePickerActivity;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PickerResultCoroutine(this.activity, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PickerResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure; the body makes no suspending calls, so it
        // always completes in one step.
        ResultKt.throwOnFailure(obj);
        ImagePickerActivity imagePickerActivity = this.activity;
        Uri uri = this.uri;
        int i = ImagePickerActivity.initMarker;
        imagePickerActivity.getClass();
        Intent intent = new Intent();
        intent.setData(uri);
        // -1 is Activity.RESULT_OK, so the caller reads the picked URI from the returned intent's
        // getData().
        imagePickerActivity.setResult(-1, intent);
        imagePickerActivity.finish();
        return Unit.INSTANCE;
    }
}
