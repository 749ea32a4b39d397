/*
 * Stand-in for Google Mobile Ads' AdRequest (Play Services Ads is not served).
 */
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
