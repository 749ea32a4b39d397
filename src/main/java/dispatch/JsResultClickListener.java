/*
 * Dialog button listener that resolves a WebView JsResult through one of three static la$h
 * methods, chosen by kind.
 */
package dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.la$h;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 calls b, 1 calls c, and any other value calls a. Each gets the stored result
        // along with the dialog and button index supplied by the framework.
        switch (kind) {
            case 0:
                la$h.b(result, dialogInterface, i);
                return;

            case 1:
                la$h.c(result, dialogInterface, i);
                return;

            default:
                la$h.a(result, dialogInterface, i);
                return;
        }
    }
}
