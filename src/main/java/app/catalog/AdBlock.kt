package app.catalog

import prefs.isPremiumUser

/**
 * Tells whether ads are blocked by a subscription.
 */
object AdBlock {
    suspend fun hasSubscription(): Boolean = isPremiumUser()
}
