package app.ads2

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Holds at most one loaded rewarded ad, like [InterstitialManager] does for interstitials. */
class RewardedManager(val context: Context) {

    var loadedAd: RewardedAd? = null
    var loading = false
    var isShowing = false

    /** Does nothing while a load is in flight or an ad is ready. */
    fun loadAd() {
        if (loading || loadedAd != null) return
        loading = true
        RewardedAd.load(
            context,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    loadedAd = ad
                    loading = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadedAd = null
                    loading = false
                }
            }
        )
    }
}
