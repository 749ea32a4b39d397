/*
 * Stand-in for AdColony's app options (the mediation SDK is not served): it takes the privacy
 * framework flag and consent string and does nothing else.
 */
package com.adcolony.sdk

class AdColonyAppOptions {
    fun setPrivacyFrameworkRequired(framework: String, required: Boolean): AdColonyAppOptions = this

    fun setPrivacyConsentString(framework: String, consentString: String): AdColonyAppOptions = this

    companion object {
        const val GDPR = "GDPR"
    }
}
