/*
 * Pre-draw listener that delegates to a static method on j3_2 for kind 0, or on e_2 for any other
 * kind.
 */
package dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.j3_2;

import com.vungle.ads.internal.e_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onPreDraw() {
        // The delegate's boolean is returned as is. Under the Android contract, true lets the
        // current draw pass go ahead and false cancels it.
        switch (kind) {
            case 0:
                return j3_2.a((j3_2) target);
            default:
                return e_2.a((e_2) target);
        }
    }
}
