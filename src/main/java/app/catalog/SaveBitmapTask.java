/*
 * Coroutine body that saves a bitmap as PNG through the saver's TempImageStore. It returns the
 * saved file's path, or null when no URI comes back.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class SaveBitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final MediaSaver saver;
    public final String name;
    public SaveBitmapTask(MediaSaver mediaSaver, Bitmap bitmap, String str, Continuation continuation) {
        super(2, continuation);
        this.saver = mediaSaver;
        this.bitmap = bitmap;
        this.name = str;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveBitmapTask(this.saver, this.bitmap, this.name, continuation);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // name is passed as the suffix argument. Exceptions from saving are not caught here and
        // reach the awaiting caller.
        Uri uri = this.saver.format.saveBitmapWithSuffix(this.bitmap, this.name, Bitmap.CompressFormat.PNG);
        // A URI that has no path part also yields null.
        String path = uri != null ? uri.getPath() : null;
        return path;
    }
}
