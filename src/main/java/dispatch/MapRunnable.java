/*
 * Defers a static yb_2 call on a stored HashMap, choosing the method by kind.
 */
package dispatch;

import com.inmobi.media.yb_2;

import java.util.HashMap;
import java.util.Map;

public final class MapRunnable implements Runnable {
    public final int kind;
    public final HashMap map;

    public MapRunnable(HashMap hashMap, int kind) {
        this.kind = kind;
        this.map = hashMap;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                yb_2.b(map);
                return;
            case 1:
                yb_2.a(map);
                return;
            default:
                // Kind 1 and the default both name yb_2.a, but the Map cast can pick a different
                // overload than the HashMap argument does, so the two kinds may run different
                // code.
                yb_2.a((Map) map);
        }
    }
}
