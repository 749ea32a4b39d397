package th

import app.ads2.InterstitialManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Load callback of [InterstitialManager.loadAd] (kind 2): keeps the loaded ad and ends the load. */
class InterstitialLoadCallback(val manager: InterstitialManager, val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        manager.loadedAd = ad
        manager.loading = false
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        manager.loadedAd = null
        manager.loading = false
    }
}
