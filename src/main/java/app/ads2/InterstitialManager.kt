/*
 * Holds at most one loaded interstitial. show answers false at once when a load is in flight or
 * nothing is loaded, and in the latter case it starts a load. Otherwise it shows the held ad
 * through an InterstitialCallback.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import th.InterstitialLoadCallback

class InterstitialManager(val context: Context) {

    var loadedAd: InterstitialAd? = null
    var loading = false

    fun loadAd() {
        // This guard keeps a second request from starting; loading is set here but never cleared
        // in this class.
        if (loading || loadedAd != null) return
        loading = true

        val adRequest = AdRequest.Builder().build()
        val adLoadCallback = InterstitialLoadCallback(this, 2)

        InterstitialAd.load(
            context,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            adLoadCallback
        )
    }

    fun show(activity: Activity, onResult: (Boolean) -> Unit) {
        if (loading) {
            onResult(false)
            return
        }

        val ad = loadedAd
        if (ad == null) {
            onResult(false)
            loadAd()
            return
        }

        ad.fullScreenContentCallback = InterstitialCallback(ad, onResult, this)
        ad.show(activity)
    }
}
