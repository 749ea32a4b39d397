/*
 * Stand-in for Vungle's privacy settings (the mediation SDK is not served): it takes the GDPR
 * consent and does nothing else.
 */
package com.vungle.ads

object VunglePrivacySettings {
    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {}
}
