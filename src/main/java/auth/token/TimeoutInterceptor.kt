/*
 * Gives enhance requests longer timeouts. Any path containing api/enhance/v1 (the declared enhance
 * endpoint) or api/enhance/v2/pro is sent with connect, read and write timeouts derived from the chain's connect
 * timeout, while other requests proceed unchanged.
 */
package auth.token

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url
        val realCall = if (requestUrl.encodedPath.contains("api/enhance/v1") || requestUrl.encodedPath.contains("api/enhance/v2/pro")) {
            val logService = Timber.Forest
            logService.tag("LogService")
            logService.d("Update timeout for enhance image")
            // All three timeouts are set to twice the connect timeout
            val timeout = chain.connectTimeoutMillis() * 2
            chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
                .proceed(request)
        } else {
            chain.proceed(request)
        }
        return realCall
    }
}
