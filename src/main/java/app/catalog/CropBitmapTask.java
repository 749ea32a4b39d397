/*
 * Coroutine body that crops a bitmap to a rectangle and returns the new bitmap, or null when
 * cropping throws.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class CropBitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final Rect cropRect;
    public CropBitmapTask(Bitmap bitmap, Rect rect, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.cropRect = rect;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CropBitmapTask(this.bitmap, this.cropRect, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the given continuation, then runs it at once with
        // Unit as the starting result.
        return ((CropBitmapTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        try {
            // Rect (10, 20, 110, 70) gives a 100 by 50 bitmap whose top-left corner is source
            // pixel (10, 20).
            return Bitmap.createBitmap(this.bitmap, this.cropRect.left, this.cropRect.top, this.cropRect.width(), this.cropRect.height());
        } catch (Exception e) {
            // A rectangle that reaches past the bitmap's edges makes createBitmap throw, and that
            // becomes null here.
            return null;
        }
    }
}
