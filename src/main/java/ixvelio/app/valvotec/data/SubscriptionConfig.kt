/*
 * Holds one optional flag, shouldShowPremiumPopup, null when absent.
 */
package ixvelio.app.valvotec.data

data class SubscriptionConfig(
    val shouldShowPremiumPopup: Boolean? = null,
)
