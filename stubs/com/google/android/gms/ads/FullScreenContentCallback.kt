/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (Play Services Ads is not served).
 */
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}
