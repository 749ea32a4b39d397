/*
 * Posts one of three static l8_2 actions against a stored l8_2 target.
 */
package dispatch;

import com.inmobi.media.l8_2;

public final class AdUnitRunnable implements Runnable {
    public final int kind;
    public final l8_2 target;

    public AdUnitRunnable(l8_2 adRenderer, int kind) {
        this.kind = kind;
        this.target = adRenderer;
    }

    @Override
    public final void run() {
        // Kind 0 runs D, kind 1 runs C, and any other value runs A.
        switch (kind) {
            case 0:
                l8_2.D(target);
                return;

            case 1:
                l8_2.C(target);
                return;

            default:
                l8_2.A(target);
                return;
        }
    }
}
