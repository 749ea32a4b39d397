/*
 * Stand-in for the AdMob AdColony mediation adapter (not served): only its shared app options.
 */
package com.google.ads.mediation.adcolony

import com.adcolony.sdk.AdColonyAppOptions

class AdColonyMediationAdapter {
    companion object {
        private val appOptions = AdColonyAppOptions()

        @JvmStatic
        fun getAppOptions(): AdColonyAppOptions = appOptions
    }
}
