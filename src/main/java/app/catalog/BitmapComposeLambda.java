/*
 * Suspend lambda that composites two bitmaps into a new one. It allocates an ARGB_8888 bitmap the
 * size of $backgroundBitmap, paints that background at the origin, then scales
 * $compositeBackground into $destRect over it. Each call to invoke builds a fresh copy through
 * create and runs the body at once with Unit. The body never suspends, so the returned value is
 * the finished bitmap, or null if any step threw.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapComposeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $backgroundBitmap;
    public final Bitmap $compositeBackground;
    public final Rect $destRect;

    public BitmapComposeLambda(Bitmap bitmap, Bitmap bitmap2, Rect rect, Continuation e_2Var) {
        super(2, e_2Var);
        this.$backgroundBitmap = bitmap;
        this.$compositeBackground = bitmap2;
        this.$destRect = rect;
    }

    @Override
    public final Continuation create(Object obj, Continuation e_2Var) {
        // Each invocation gets its own instance bound to the new continuation, carrying the same
        // three captured values.
        return new BitmapComposeLambda(this.$backgroundBitmap, this.$compositeBackground, this.$destRect, e_2Var);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapComposeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in carries a failure, before any allocation or drawing
        // starts.
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = null;
        try {
            Bitmap createBitmap = Bitmap.createBitmap(this.$backgroundBitmap.getWidth(), this.$backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths edges when the second bitmap is
            // scaled.
            Paint paint = new Paint(1);
            canvas.drawBitmap(this.$backgroundBitmap, 0.0F, 0.0F, paint);
            // The second bitmap replaces the pixels inside the destination rect.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // A null source rect draws all of $compositeBackground, stretched to fit $destRect.
            canvas.drawBitmap(this.$compositeBackground, null, this.$destRect, paint);
            // Assigned only after both draws succeed, so a failure part way returns null rather
            // than a half-drawn bitmap.
            bitmap = createBitmap;
        } catch (Exception unused) {
        }
        return bitmap;
    }
}
