/*
 * Stand-in for the Mintegral (MBridge) SDK's consent call (the mediation SDK is not served): it
 * takes the consent, logs it (tag "MBridgeSDK") and does nothing else.
 */
package com.mbridge.msdk

import android.content.Context
import android.util.Log

class MBridgeSDK internal constructor() {
    fun setConsentStatus(context: Context, status: Int) {
        Log.i("MBridgeSDK", "setConsentStatus $status")
    }
}
