/*
 * Reports one interstitial show to onResult, with true after dismissal and false if showing fails,
 * and detaches itself from the ad in both cases.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialCallback(
    val ad: InterstitialAd,
    val onResult: ((Boolean) -> Unit)?,
    val manager: InterstitialManager
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        ad.fullScreenContentCallback = null
        onResult?.invoke(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ad.fullScreenContentCallback = null
        onResult?.invoke(false)
    }

    override fun onAdShowedFullScreenContent() {
        // Clearing loadedAd before loadAd lets its guard pass, so the next ad preloads while this
        // one is on screen.
        manager.loadedAd = null
        manager.loadAd()
    }
}
