/*
 * Logs OkHttp call lifecycle events at debug level, except connection failures, which go to error
 * level together with their exception. Every message is fixed text naming the event; none of the
 * URL, addresses, byte counts or responses the callbacks receive is written. The listener has no
 * fields, so one instance can serve concurrent calls on a client. callStart and responseBodyStart
 * also check the request for an AuthTag tag and throw ClassCastException before logging when one
 * is found.
 */
package app.di

import api.AuthTag
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import logging.AppLogger
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class RequestEventLogger : EventListener() {

    override fun callStart(call: Call) {
        // A request carrying an AuthTag is rejected
        if (call.request().tag(AuthTag::class.java) != null) throw ClassCastException()
        // Reached only when the request has no AuthTag, so a tagged call leaves no callStart
        // entry.
        AppLogger.logger.debug("Request callStart")
    }

    override fun callEnd(call: Call) {
        AppLogger.logger.debug("Request callEnd")
    }

    override fun dnsStart(call: Call, domainName: String) {
        AppLogger.logger.debug("Request dnsStart")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        AppLogger.logger.debug("Request dnsEnd")
    }

    override fun requestHeadersStart(call: Call) {
        AppLogger.logger.debug("Request requestHeadersStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        // EventListener's own methods have empty bodies, so this super call and the ones in the
        // other overrides add no behaviour.
        super.requestHeadersEnd(call, request)
        AppLogger.logger.debug("Request requestHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        AppLogger.logger.debug("Request responseHeadersStart")
    }

    override fun responseBodyStart(call: Call) {
        // A request carrying an AuthTag is rejected
        if (call.request().tag(AuthTag::class.java) != null) throw ClassCastException()
        // Repeats the AuthTag test from callStart at the moment the response body begins; for an
        // untagged call it only logs.
        AppLogger.logger.debug("Request responseBodyStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        AppLogger.logger.debug("Request responseBodyEnd")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        AppLogger.logger.debug("Request connectStart")
    }

    override fun secureConnectStart(call: Call) {
        AppLogger.logger.debug("Request secureConnectStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        AppLogger.logger.debug("Request secureConnectEnd")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        AppLogger.logger.debug("Request connectEnd")
    }

    override fun canceled(call: Call) {
        AppLogger.logger.debug("Request canceled")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioException: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioException)
        // This is the only callback that logs at error level with the exception itself. OkHttp can
        // try another route after a failed connect, so one call may write several of these
        // entries.
        AppLogger.logger.error(ioException)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        AppLogger.logger.debug("Request connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        AppLogger.logger.debug("Request connectionReleased")
    }

    override fun requestBodyStart(call: Call) {
        AppLogger.logger.debug("Request requestBodyStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        AppLogger.logger.debug("Request requestBodyEnd")
    }

    override fun requestFailed(call: Call, ioException: IOException) {
        super.requestFailed(call, ioException)
        // Unlike connectFailed, requestFailed, responseFailed and callFailed write only a fixed
        // message and drop the IOException.
        AppLogger.logger.debug("Request requestFailed")
    }

    override fun responseFailed(call: Call, ioException: IOException) {
        super.responseFailed(call, ioException)
        AppLogger.logger.debug("Request responseFailed")
    }

    override fun callFailed(call: Call, ioException: IOException) {
        // callFailed ends a failed call in place of callEnd, so each call logs exactly one of the
        // two.
        AppLogger.logger.debug("Request callFailed")
    }

    override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
        super.cacheConditionalHit(call, cachedResponse)
        AppLogger.logger.debug("Request cacheConditionalHit")
    }

    override fun cacheHit(call: Call, response: Response) {
        // Cache events fire only when the client has a Cache configured.
        AppLogger.logger.debug("Request cacheHit")
    }

    override fun cacheMiss(call: Call) {
        AppLogger.logger.debug("Request cacheMiss")
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        AppLogger.logger.debug("Request proxySelectStart")
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        AppLogger.logger.debug("Request proxySelectEnd")
    }

    override fun satisfactionFailure(call: Call, response: Response) {
        // Raised when cache rules cannot satisfy a request, such as only-if-cached with no stored
        // response; here it is only logged.
        AppLogger.logger.debug("Request satisfactionFailure")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        AppLogger.logger.debug("Request responseHeadersEnd")
    }
}
