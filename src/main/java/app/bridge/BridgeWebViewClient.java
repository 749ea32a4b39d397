/*
 * Handles a finished page load in one of two ways chosen by type. Type 0 runs the base handling,
 * then builds a success payload with the host's module id and passes it to the host's message, if
 * there is one. Any other type runs a helper built from the host before the base handling.
 */
package app.bridge;

import android.webkit.WebView;

public class BridgeWebViewClient extends BaseWebViewClient {
    public final WebViewHost host;
    public final int type;

    public BridgeWebViewClient(WebViewHost webModuleHost, int i) {
        super(webModuleHost, 1);
        this.type = i;
        this.host = webModuleHost;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, str);
                ModuleHost moduleHost = (ModuleHost) this.host;
                // Excluded hosts get only the base handling, with no payload sent.
                if (moduleHost instanceof ExcludedModuleHost) {
                    return;
                }
                JsonArgs jsonArgs = new JsonArgs();
                com.bumptech.glide.c_2.k(jsonArgs, "success", true);
                com.bumptech.glide.c_2.j(moduleHost.getModuleId(), "id", jsonArgs);
                AlertRequest message = moduleHost.getMessage();
                if (message != null) {
                    message.a(jsonArgs).b();
                    break;
                }
                break;
            default:
                new com.android.billingclient.api.d_2((WebModuleHost) this.host).e();
                super.onPageFinished(webView, str);
                break;
        }
    }
}
