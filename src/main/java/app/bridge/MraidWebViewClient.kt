/*
 * Routes WebView callbacks by kind: kind 0 answers resource requests itself, and kind 1 hands URL
 * overrides and page-finished events to HostTask and tracks load state on the host. Every other
 * case falls through to BaseWebViewClient.
 */
package app.bridge

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.model.NormalTemplate552x686Model
import app.task.HostTask

/**
 * WebView client whose behaviour depends on [kind]:
 * kind 0 serves the MRAID script for "mraid.js" requests,
 * kind 1 forwards page and URL events to a [WebViewHost].
 */
internal class MraidWebViewClient(
    val host: NormalTemplate552x686Model, val kind: Int
) : BaseWebViewClient(host, 0) {

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? =
        when (kind) {
            // For kind 0 the URL-only overload never intercepts, so only the request-based
            // overload below serves mraid.js.
            0 -> null
            else -> super.shouldInterceptRequest(view, url)
        }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? =
        when (kind) {
            0 -> {
                val url = request?.url?.toString()
                if (url?.contains("mraid.js") == true) {
                    // The script is encoded with CharsetConstants.DEFAULT and labelled with the
                    // same charset, so the WebView decodes the bytes consistently.
                    WebResourceResponse(
                        "text/javascript",
                        CharsetConstants.DEFAULT.name(),
                        host.mraidScript.toByteArray(CharsetConstants.DEFAULT).inputStream(),
                    )
                } else {
                    null
                }
            }
            else -> super.shouldInterceptRequest(view, request)
        }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        when (kind) {
            // Kind 1 requires host to implement WebViewHost, or this cast throws
            // ClassCastException.
            1 -> HostTask(host as WebViewHost, 27).shouldOverrideUrl(url)
            else -> super.shouldOverrideUrlLoading(view, url)
        }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            // For kind 1 this clears pageLoaded without calling super, so the base onPageStarted
            // does not run.
            1 -> (host as WebViewHost).pageLoaded = false
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            1 -> {
                // Base handling runs first, then HostTask is told the page loaded.
                super.onPageFinished(view, url)
                HostTask(host as WebViewHost, 27).onPageLoaded()
            }
            else -> super.onPageFinished(view, url)
        }
    }
}
