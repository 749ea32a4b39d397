/*
 * Delays a call that takes a single byte. Kind 0 sends it to k0_2$c.a with a k0_2 target, and any
 * other kind to xb_2.a with an xb_2 target.
 */
package dispatch;

import com.inmobi.media.k0_2;
import com.inmobi.media.k0_2$c;
import com.inmobi.media.xb_2;

public final class ByteValueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Stored exactly as given, so its range is the byte range, -128 to 127.
     */
    public final byte value;

    public ByteValueRunnable(Object obj, byte volume, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = volume;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                k0_2$c.a((k0_2) target, value);
                return;
            default:
                xb_2.a((xb_2) target, value);
                return;
        }
    }
}
