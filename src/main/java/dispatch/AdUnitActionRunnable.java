/*
 * Defers one of three static r5_2 actions on a single stored target, chosen by kind when run()
 * executes.
 */
package dispatch;

import com.inmobi.media.r5_2;

public final class AdUnitActionRunnable implements Runnable {
    public final int kind;
    public final r5_2 target;

    public AdUnitActionRunnable(r5_2 controller, int kind) {
        this.kind = kind;
        this.target = controller;
    }

    @Override
    public final void run() {
        // Kind 0 calls a and 1 calls c. Every other value calls b, so an unknown kind still runs
        // b.
        switch (kind) {
            case 0:
                r5_2.a(target);
                return;

            case 1:
                r5_2.c(target);
                return;

            default:
                r5_2.b(target);
                return;
        }
    }
}
