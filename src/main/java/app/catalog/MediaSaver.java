/*
 * Wraps a TempImageStore and saves bitmaps off the caller's thread by running SaveBitmapTask on
 * the background dispatcher.
 */
package app.catalog;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class MediaSaver {
    public final TempImageStore format;
    public MediaSaver(TempImageStore tempImageStore) {
        this.format = tempImageStore;
    }
    public static Object saveBitmap(MediaSaver mediaSaver, Bitmap bitmap, Continuation continuation) {
        // Fails at once with NullPointerException when mediaSaver is null.
        mediaSaver.getClass();
        return BuildersKt.withContext(Dispatchers.getDefault(), new SaveBitmapTask(mediaSaver, bitmap, "", null), continuation);
    }
}
