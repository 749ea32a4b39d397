/*
 * Reports the end of one rewarded ad to onResult and starts preloading the next ad as soon as this
 * one appears.
 */
package app.ads2

import app.codec.RewardedSaveCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

class RewardedCallback(
    val ad: RewardedAd,
    val onResult: RewardedSaveCallback,
    val result: Ref.BooleanRef,
    val manager: RewardedManager
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        ad.fullScreenContentCallback = null
        // result is a shared ref read at dismissal time, so whatever value it holds then is
        // reported, while a failed show reports true instead.
        onResult(result.element)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ad.fullScreenContentCallback = null
        onResult(true)
    }

    override fun onAdShowedFullScreenContent() {
        manager.loadedAd = null
        manager.loadAd()
    }
}
