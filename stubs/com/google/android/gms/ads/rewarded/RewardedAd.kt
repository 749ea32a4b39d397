/*
 * Stand-in for Google Mobile Ads' RewardedAd (Play Services Ads is not served): load() hands an ad
 * to the callback at once (without a network the load fails, as the SDK's does); show() logs (tag
 * "RewardedAd") and reports the ad shown, the reward earned, then the dismissal.
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        Log.i("RewardedAd", "show")
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward(object : RewardItem {
            override fun getAmount(): Int = 1
            override fun getType(): String = "reward"
        })
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            val error = MobileAds.networkError(context)
            if (error != null) loadCallback.onAdFailedToLoad(error) else loadCallback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

interface RewardItem {
    fun getAmount(): Int

    fun getType(): String
}
