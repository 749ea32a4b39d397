/*
 * Wraps a single j1_2 target so that one of six static j1_2 methods can be posted as a Runnable
 * and run later.
 */
package dispatch;

import com.inmobi.media.j1_2;

public final class JsBridgeRunnable implements Runnable {
    public final int kind;
    public final j1_2 target;

    public JsBridgeRunnable(j1_2 viewLifecycle, int kind) {
        this.kind = kind;
        this.target = viewLifecycle;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 map to d, f, c, e and g in that order. Every other value, negatives
        // included, runs h, so kind 5 and kind 99 behave alike.
        switch (kind) {
            case 0:
                j1_2.d(target);
                return;

            case 1:
                j1_2.f(target);
                return;

            case 2:
                j1_2.c(target);
                return;

            case 3:
                j1_2.e(target);
                return;

            case 4:
                j1_2.g(target);
                return;

            default:
                j1_2.h(target);
                return;
        }
    }
}
