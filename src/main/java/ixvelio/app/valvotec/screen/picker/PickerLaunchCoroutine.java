/*
 * Coroutine body that starts the picker's selection observer as a child job of the scope it runs
 * in, and keeps that job on the activity. create stores the receiving scope in the scope field
 * before invokeSuspend reads it, so the body must be run through create or invoke; an instance
 * built directly would cast a null scope.
 */
package ixvelio.app.valvotec.screen.picker;

import app.model.ImageSection;

import runtime.LazyUtils;
import runtime.Unit;

import coroutines.Continuation;

import lambdas.SuspendLambda;

import concurrency.CoroutineDispatch;
import concurrency.CoroutineScope;

import functions.MenuCallbacks;

public final class PickerLaunchCoroutine extends SuspendLambda implements MenuCallbacks {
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
        LazyUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ImagePickerActivity imagePickerActivity = this.activity;
        // The launched job is kept in the activity's selectionJob field, overwriting any reference
        // held there before.
        imagePickerActivity.selectionJob = CoroutineDispatch.launch(coroutineScope, null, null, new ImagePickerSelectionObserver(imagePickerActivity, this.source, null), 3);
        return Unit.INSTANCE;
    }
}
