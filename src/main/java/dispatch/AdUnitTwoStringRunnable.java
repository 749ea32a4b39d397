/*
 * Holds an r5_2 target and two strings, and on run() forwards all three to one of five static r5_2
 * methods picked by kind. Every branch keeps the strings in constructor order, first and then
 * second.
 */
package dispatch;

import com.inmobi.media.r5_2;

public final class AdUnitTwoStringRunnable implements Runnable {
    public final int kind;
    public final r5_2 target;
    /**
     * Always passed as the first string argument, whichever method runs.
     */
    public final String first;
    public final String second;

    public AdUnitTwoStringRunnable(r5_2 controller, String adUnitStr,
                                   String str2, int kind) {
        this.kind = kind;
        this.target = controller;
        this.first = adUnitStr;
        this.second = str2;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 select d, e, a and c, and any other value selects b. For example, kind 2
        // with first "x" and second "y" calls a(target, "x", "y").
        switch (kind) {
            case 0: {
                // The local copies add no behavior. The fields are final, so the values passed are
                // the ones set at construction.
                String str = first;
                String str2 = second;
                r5_2.d(target, str, str2);
                return;
            }

            case 1: {
                String str = first;
                String str2 = second;
                r5_2.e(target, str, str2);
                return;
            }

            case 2: {
                String str = first;
                String str2 = second;
                r5_2.a(target, str, str2);
                return;
            }

            case 3: {
                String str = first;
                String str2 = second;
                r5_2.c(target, str, str2);
                return;
            }

            default: {
                String str = first;
                String str2 = second;
                r5_2.b(target, str, str2);
                return;
            }
        }
    }
}
