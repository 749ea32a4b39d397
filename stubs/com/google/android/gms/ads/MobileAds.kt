/*
 * Stand-in for Google Mobile Ads' MobileAds (Play Services Ads is not served): initialising
 * completes at once and reports it to the listener (and to the log, tag "MobileAds").
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Log.i("MobileAds", "initialize")
        listener.onInitializationComplete(InitializationStatus())
    }

    /** As the SDK: an ad request needs a network; without one the load fails with NETWORK_ERROR (2). */
    internal fun networkError(context: Context): LoadAdError? {
        val manager = context.getSystemService(android.net.ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        if (capabilities?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return null
        return LoadAdError(2, "Network error.", "com.google.android.gms.ads")
    }
}
