/*
 * Wraps an la target so that one of the static methods b, a or c can run later as a Runnable.
 */
package dispatch;

import com.inmobi.media.la;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final la target;

    public WebViewRunnable(la jsDialogHost, int kind) {
        this.kind = kind;
        this.target = jsDialogHost;
    }

    @Override
    public final void run() {
        // Kind 0 maps to b and 1 to a. Any other value maps to c.
        switch (kind) {
            case 0:
                la.b(target);
                return;

            case 1:
                la.a(target);
                return;

            default:
                la.c(target);
                return;
        }
    }
}
