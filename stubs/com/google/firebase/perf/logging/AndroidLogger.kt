// Stand-in for Firebase Performance's AndroidLogger (Firebase Performance is not served): logs to Logcat.
package com.google.firebase.perf.logging

import android.util.Log

class AndroidLogger private constructor() {
    fun debug(msg: String?) {
        Log.d("FirebasePerformance", msg.toString())
    }

    companion object {
        private val instance = AndroidLogger()

        @JvmStatic
        fun getInstance(): AndroidLogger = instance
    }
}
