/*
 * Stand-in for Unity Ads' MetaData (the mediation SDK is not served): it takes the consent
 * entries and only logs them on commit (tag "UnityAds").
 */
package com.unity3d.ads.metadata

import android.content.Context
import android.util.Log

class MetaData(context: Context) {
    private val entries = HashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        entries[key] = value
        return true
    }

    fun commit() {
        Log.i("UnityAds", "MetaData commit $entries")
    }
}
