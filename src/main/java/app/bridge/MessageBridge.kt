/*
 * Exposes JavaScript entry points that act on a WebViewHost only after the caller's token equals
 * host.token. Inbound messages go to WebViewHost.receiveMessages, and pull_messages drains the
 * host's outgoing queue as a JSON array string.
 */
package app.bridge

import android.webkit.JavascriptInterface

import app.dispatch2.MultiTypeHolder

import org.json.JSONArray

abstract class MessageBridge(val host: WebViewHost) {
    @JavascriptInterface
    fun dispatch_messages(message: String?, token: String?) {
        if (token == host.token) {
            WebViewHost.receiveMessages(host, message)
        }
    }

    @JavascriptInterface
    fun enable_reverse_messaging(token: String?) {
        if (token == host.token) {
            host.reverseMessaging = true
        }
    }

    @JavascriptInterface
    fun pull_messages(token: String?): String =
        if (token != host.token) "[]" else {
            // The length check, read and reset run under messageLock, so writers that take the
            // same lock cannot add a message between the read and the reset.
            synchronized(host.messageLock) {
                // The holder's value must be a JSONArray, or this cast throws ClassCastException.
                if ((host.messages.value as JSONArray).length() > 0) {
                    val result = if (host.enableMessages) host.messages.toString() else "[]"
                    // The queue is emptied even when enableMessages is false, so those messages
                    // are dropped rather than kept for a later pull.
                    host.messages = MultiTypeHolder(24)
                    result
                } else {
                    "[]"
                }
            }
        }

    @JavascriptInterface
    fun push_messages(message: String?, token: String?) {
        if (token == host.token) {
            WebViewHost.receiveMessages(host, message)
        }
    }
}
