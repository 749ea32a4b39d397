/*
 * Stand-in for the AdMob InMobi mediation adapter's consent holder (not served): it keeps the
 * consent object for the adapter and does nothing else.
 */
package com.google.ads.mediation.inmobi

import org.json.JSONObject

object InMobiConsent {
    private var consentObj: JSONObject = JSONObject()

    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject) {
        consentObj = consent
    }
}
