/*
 * Creates a signed JWT access token whose expiry is based on server time when it is known. The
 * time store is filled first if it is empty. The duration and signing key come from remote config,
 * each with a local fallback. Any failure is logged and the method returns null.
 */
package auth.token

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.catalog.RemoteConfig
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date
import logging.AppLogger
import session.AccessToken
import ixvelio.app.valvotec.R
import strings.StringUtils
import timesync.ServerTimeRepository

class TokenProvider(
    val store: ServerTimeRepository,
    val application: Application
) {

    fun createToken(): AccessToken? {
        try {
            store.timeStore.current() ?: store.timeStore.refresh()
            // E.g. a server time of 1,000,000 ms with no configured duration gives 1,000,000 + 5 ×
            // 60000 = 1,300,000 ms; the device clock is used if the store is still empty after the
            // refresh.
            val expirationTime : Long = (store.timeStore.current()?.timeMillis ?: System.currentTimeMillis()) + (RemoteConfig.fetchConfig.jwtDurationInMinutes ?: 5) * 60000L

            val secretKey = FirebaseRemoteConfig.getInstance().getString("KEY_API_KEY")?.takeIf { !StringUtils.isEmpty(it) } ?: application.getString(R.string.api_key)

            val token = Jwts.builder()
                .setSubject("ignore")
                .claim("platform", "android")
                .claim("version" , "4.3.2")
                .setExpiration(Date(expirationTime))
                .signWith(SignatureAlgorithm.HS256,  secretKey)
                .compact()

            return AccessToken(
                token = token,
                expirationTimeMillis = expirationTime
            )
        } catch (e : Exception) {
            AppLogger.logError(e)
        }
        return null
    }
}
