/*
 * Stand-in for Unity Ads' MetaData (the mediation SDK is not served): it takes the consent
 * entries and does nothing else on commit.
 */
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    private val entries = HashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        entries[key] = value
        return true
    }

    fun commit() {}
}
