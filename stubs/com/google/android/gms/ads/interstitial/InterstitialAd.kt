/*
 * Stand-in for Google Mobile Ads' InterstitialAd (Play Services Ads is not served): load() hands
 * an ad to the callback at once (without a network the load fails, as the SDK's does); show() logs
 * (tag "InterstitialAd") and reports the ad shown and then dismissed, so the caller
 * goes on.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        Log.i("InterstitialAd", "show")
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            val error = MobileAds.networkError(context)
            if (error != null) loadCallback.onAdFailedToLoad(error) else loadCallback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
