/*
 * Saves premium status as whether planInfo is non-null. It then sets the analytics is_premium
 * property from the value read back through isPremiumUser and writes a debug log line.
 */
package app.premium

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import prefs.isPremiumUser
import prefs.savePremiumStatus

class PremiumStatusLambda(
    private val planInfo: Pair<*, *>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isPremium = planInfo != null
        savePremiumStatus(isPremium)
        val loading = Firebase.analytics
        loading.setUserProperty("is_premium", isPremiumUser().toString())
        val message = "Premium Plan status activated? :${planInfo != null}"
        val logger = AppLogger.logger
        logger.tag("LogService")
        logger.debug(message)
    }
}
