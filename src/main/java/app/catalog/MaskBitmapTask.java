/*
 * Coroutine body that clips a bitmap by a mask's alpha and returns a new bitmap, or null if any
 * step throws.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class MaskBitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final Bitmap mask;
    public MaskBitmapTask(Bitmap bitmap, Bitmap bitmap2, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.mask = bitmap2;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MaskBitmapTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MaskBitmapTask(this.bitmap, this.mask, continuation);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        try {
            // The output has the source's size and uses ARGB_8888, which keeps the alpha channel
            // that the mask will write.
            Bitmap createBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.mask;
            Canvas canvas = new Canvas(createBitmap);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. The same paint draws both bitmaps, so the transfer
            // mode must be set only after the source has been drawn.
            Paint paint = new Paint(1);
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, paint);
            // DST_IN keeps the drawn source scaled by the mask's alpha: mask alpha 255 keeps a
            // pixel, 0 clears it, and 128 leaves it half transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            return createBitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
