/*
 * Holds only a weak reference, so the pending v7 call does not keep its referent alive. run()
 * passes the reference itself to v7, not its referent.
 */
package dispatch;

import com.inmobi.media.v7;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int kind;

    public final WeakReference reference;

    public WeakRefRunnable(WeakReference weakReference, int kind) {
        this.kind = kind;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        // Kind 0 calls v7.b and anything else v7.a. Checking whether the referent is still there
        // is left to those methods.
        switch (kind) {
            case 0:
                v7.b(reference);
                return;

            default:
                v7.a(reference);
        }
    }
}
