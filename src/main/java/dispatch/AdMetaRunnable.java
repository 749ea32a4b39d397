/*
 * Defers delivery of an AdMetaInfo to one of two static l8_2 methods: F for kind 0 and E for any
 * other kind.
 */
package dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.l8_2;

public final class AdMetaRunnable implements Runnable {
    public final int kind;
    public final l8_2 target;
    /**
     * Captured when the runnable is built, not when it runs, and passed on unchanged.
     */
    public final AdMetaInfo info;

    public AdMetaRunnable(l8_2 renderer, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = renderer;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                l8_2.F(target, info);
                return;
            default:
                l8_2.E(target, info);
        }
    }
}
