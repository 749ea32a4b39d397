/*
 * Stand-in for Google Mobile Ads' initialization status and listener (Play Services Ads is not
 * served).
 */
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
