/*
 * Stand-in for Google Mobile Ads' AdLoadCallback (Play Services Ads is not served).
 */
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
