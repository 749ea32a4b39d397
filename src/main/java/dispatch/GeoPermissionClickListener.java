/*
 * Dialog button listener that carries a WebView geolocation permission callback and the requesting
 * origin to a static la$h handler.
 */
package dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.la$h;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 goes to la$h.a and every other kind to la$h.b. Both get the callback, origin,
        // dialog and button index, so the handler decides what answer the callback receives.
        switch (kind) {
            case 0:
                la$h.a(callback, origin, dialog, which);
                return;

            default:
                la$h.b(callback, origin, dialog, which);
        }
    }
}
