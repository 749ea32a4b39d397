/*
 * Wraps a TempImageStore and saves bitmaps off the caller's thread by running SaveBitmapTask on
 * the background dispatcher.
 */
package app.catalog;

import android.graphics.Bitmap;

import suspending.SuspendLambda;

import coroutines.CoroutineDispatch;
import coroutines.DispatcherHolder;

public final class MediaSaver {
    public final TempImageStore format;
    public MediaSaver(TempImageStore tempImageStore) {
        this.format = tempImageStore;
    }
    public static Object saveBitmap(MediaSaver mediaSaver, Bitmap bitmap, SuspendLambda continuation) {
        // Fails at once with NullPointerException when mediaSaver is null.
        mediaSaver.getClass();
        return CoroutineDispatch.withContext(DispatcherHolder.background, new SaveBitmapTask(mediaSaver, bitmap, "", null), continuation);
    }
}
