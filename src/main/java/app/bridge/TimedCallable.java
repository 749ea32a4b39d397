/*
 * Callable that either returns data from a DisplayUtils, waiting up to a bounded time for the
 * matching latch, or logs a fatal event through a CrashReporter's analytics. The type code decides
 * both the action and how target and delay are read.
 */
package app.bridge;

import android.os.Bundle;

import crash.CrashReporter;
import sync.Latch;

import java.util.concurrent.Callable;

public final class TimedCallable implements Callable {
    public final int type;
    /**
     * This is cast to DisplayUtils for types 0 and 1 and to CrashReporter otherwise, so a
     * mismatched object makes call() throw ClassCastException.
     */
    public final Object target;
    /**
     * For types 0 and 1 this is the wait limit. For other types it is logged as the timestamp.
     */
    public final long delay;

    public TimedCallable(Object object, long j, int i) {
        this.type = i;
        this.target = object;
        this.delay = j;
    }

    @Override
    public final Object call() {
        Object result;
        switch (this.type) {
            case 0:
                DisplayUtils displayUtils = (DisplayUtils) this.target;
                Latch latch = displayUtils.primaryLatch;
                if (!latch.released) {
                    long j = this.delay;
                    // A delay of zero or less skips the wait, so delay 0 returns the primary data
                    // at once, whether or not the latch was released.
                    if (j > 0) {
                        latch.await(j);
                    }
                }
                result = displayUtils.getPrimary();
                break;
            case 1:
                DisplayUtils displayUtils2 = (DisplayUtils) this.target;
                Latch latch2 = displayUtils2.secondaryLatch;
                if (!latch2.released) {
                    long j2 = this.delay;
                    if (j2 > 0) {
                        latch2.await(j2);
                    }
                }
                result = displayUtils2.getSecondary();
                break;
            default:
                Bundle bundle = new Bundle();
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.delay);
                ((CrashReporter) this.target).analytics.logEvent(bundle);
                // The logging branch always returns null.
                result = null;
                break;
        }
        return result;
    }
}
