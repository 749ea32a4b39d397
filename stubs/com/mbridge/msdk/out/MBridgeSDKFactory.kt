/*
 * Stand-in for the Mintegral (MBridge) SDK factory (the mediation SDK is not served).
 */
package com.mbridge.msdk.out

import com.mbridge.msdk.MBridgeSDK

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}
