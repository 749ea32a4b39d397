/*
 * Gives page JavaScript a token-checked call that switches on the host's event messaging.
 */
package app.bridge

import android.webkit.JavascriptInterface

class EventMessageBridge(val bridge: WebViewHost) : MessageBridge(bridge) {
    @JavascriptInterface
    fun enable_event_messaging(token: String?) {
        if (token == bridge.token) {
            bridge.eventMessaging = true
        }
    }
}
