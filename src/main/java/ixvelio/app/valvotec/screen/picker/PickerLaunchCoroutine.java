/*
 * Coroutine body that starts the picker's selection observer as a child job of the scope it runs
 * in, and keeps that job on the activity. create stores the receiving scope in the scope field
 * before invokeSuspend reads it, so the body must be run through create or invoke; an instance
 * built directly would cast a null scope.
 */
package ixvelio.app.valvotec.screen.picker;

import app.model.ImageSection;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

public final class PickerLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ImagePickerActivity activity;
    public final ImageSection source;

    public PickerLaunchCoroutine(ImagePickerActivity imagePickerActivity, ImageSection imageSection, Continuation continuation) {
        super(2, continuation);
        this.activity = imagePickerActivity;
        this.source = imageSection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PickerLaunchCoroutine pickerLaunchCoroutine = new PickerLaunchCoroutine(this.activity, this.source, continuation);
        pickerLaunchCoroutine.scope = obj;
        return pickerLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PickerLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ImagePickerActivity imagePickerActivity = this.activity;
        // The launched job is kept in the activity's selectionJob field, overwriting any reference
        // held there before.
        ImageSection source = this.source;
        imagePickerActivity.setJob(BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ImagePickerSelectionObserver(imagePickerActivity, source).run(c)));
        return Unit.INSTANCE;
    }
}
