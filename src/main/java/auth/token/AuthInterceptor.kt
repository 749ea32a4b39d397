/*
 * Adds auth headers to each outgoing OkHttp request. Requests to the app's base endpoint that have
 * no Authorization header get a bearer token, which is refreshed and stored in preferences when it
 * is close to expiry. Every request that is not cut short gets an X-PURCHASE-TOKEN header.
 */
package auth.token

import android.app.Application
import android.content.Context
import config.AppContext
import java.util.Calendar
import okhttp3.Interceptor
import okhttp3.Response
import ixvelio.app.valvotec.R
import util.PreferencesUtils

class AuthInterceptor(
    private val tokenManager: TokenProvider,
    private val application: Application
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authorizedRequest = chain.request()
        val newRequest = authorizedRequest.newBuilder()
        val token = authorizedRequest.headers["Authorization"]
        // A request that already carries a non-empty Authorization header is left alone apart from
        // the purchase header.
        if (token.isNullOrEmpty()) {
            val currentEndpoint = authorizedRequest.url.toUrl().toString()
            val baseEndpoint = application.getString(R.string.base_endpoint)
            if (currentEndpoint.contains(baseEndpoint)) {
                val sharedPreferences = AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                // A missing expiry reads as 0, so with no stored expiry the check below always
                // asks for a new token; e.g. an expiry 30000 ms after now gives 30000 < 60000, so
                // it refreshes.
                val expiredAt = sharedPreferences.getLong("ACCESS_TOKEN_EXPIRED_AT", 0L)
                val currentTime = Calendar.getInstance().timeInMillis
                val offset = 60000L
                // Fetch a new access token when the stored one expires within the offset
                if (expiredAt - currentTime < offset) {
                    val newToken = tokenManager.createToken()
                    if (newToken != null) {
                        val accessToken = newToken.token
                        newRequest.addHeader("Authorization", "Bearer $accessToken")
                        PreferencesUtils.putString(AppContext.get(), "ACCESS_TOKEN", accessToken)
                        sharedPreferences.edit()
                            .putLong("ACCESS_TOKEN_EXPIRED_AT", newToken.expirationTimeMillis)
                            .apply()
                    } else {
                        // When no token can be created, the original request goes out unchanged,
                        // without the purchase header either.
                        return chain.proceed(authorizedRequest)
                    }
                } else {
                    val accessToken = PreferencesUtils.getString(AppContext.get(), "ACCESS_TOKEN")
                    // A missing stored token still sends the header, as "Bearer " followed by
                    // nothing.
                    newRequest.addHeader("Authorization", "Bearer ${accessToken ?: ""}")
                }
            }
        }
        // addHeader appends rather than replaces, and an absent purchase token is sent as an empty
        // value.
        val purchaseToken = AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .getString("PURCHASE_TOKEN", null)
        newRequest.addHeader("X-PURCHASE-TOKEN", purchaseToken ?: "")
        val newAuthorizedRequest = newRequest.build()
        return chain.proceed(newAuthorizedRequest)
    }
}
