/*
 * Carries an r5_2 target and one string to a later run(), which passes both to one of three static
 * r5_2 methods.
 */
package dispatch;

import com.inmobi.media.r5_2;

public final class AdUnitStringActionRunnable implements Runnable {
    public final int kind;
    public final r5_2 target;
    public final String text;

    public AdUnitStringActionRunnable(r5_2 controller, String str, int kind) {
        this.kind = kind;
        this.target = controller;
        this.text = str;
    }

    @Override
    public final void run() {
        // Kind 0 maps to c, 1 to a, and any other value to b. The string is forwarded as stored,
        // null included.
        switch (kind) {
            case 0:
                r5_2.c(target, text);
                return;

            case 1:
                r5_2.a(target, text);
                return;

            default:
                r5_2.b(target, text);
                return;
        }
    }
}
