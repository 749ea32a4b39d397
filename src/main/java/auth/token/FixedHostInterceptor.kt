/*
 * Sends the requests whose URL is fixed in code to another host (R.string.fixed_hosts_endpoint):
 * the Unsplash API, the assets host of the backgrounds JSON and the publisher's API (device report).
 * The original host becomes the first path segment, so https://api.unsplash.com/search/photos?query=cat goes to
 * <endpoint>api.unsplash.com/search/photos?query=cat. An empty setting leaves every request as it is.
 */
package auth.token

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class FixedHostInterceptor(private val endpoint: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (endpoint.isEmpty() || url.host !in FIXED_HOSTS) return chain.proceed(request)
        val target = endpoint.toHttpUrl().newBuilder()
            .addPathSegment(url.host)
            .addEncodedPathSegments(url.encodedPath.removePrefix("/"))
            .encodedQuery(url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(target).build())
    }

    private companion object {
        val FIXED_HOSTS = setOf("api.unsplash.com", "assets.editor.example", "api.publisher.example")
    }
}
