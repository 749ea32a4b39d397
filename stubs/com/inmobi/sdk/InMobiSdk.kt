/*
 * Stand-in for the InMobi SDK's consent calls (the mediation SDK is not served): it is never
 * initialised here and takes the consent without doing anything else.
 */
package com.inmobi.sdk

import org.json.JSONObject

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"

    @JvmStatic
    fun isSDKInitialized(): Boolean = false

    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject) {}
}
