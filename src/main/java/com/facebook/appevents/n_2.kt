package com.facebook.appevents

import android.os.SystemClock
import android.view.View
import androidx.core.view.doOnLayout

/**
 * View helpers shared by the screens.
 */
object n_2 {
    /** Runs [action] on a click, ignoring clicks that follow the last one within a second. */
    @JvmStatic
    fun N(view: View, action: (View) -> Unit) {
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 1000L) {
                lastClickTime = now
                action(it)
            }
        }
    }

    /** Runs [action] once [view] has been laid out. */
    @JvmStatic
    fun v(view: View, action: () -> Unit) {
        view.doOnLayout { action() }
    }
}
