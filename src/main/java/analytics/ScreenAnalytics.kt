/*
 * Logs a Firebase screen_view event for one screen, passing its screen name as both the
 * screen_name and screen_class parameters; instances come only from of.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import screentype.Screen

/** Logs the screen views of one [screen]. */
class ScreenAnalytics private constructor(private val screen: Screen) {

    fun viewScreen() {
        Firebase.analytics.logEvent("screen_view", Bundle().apply {
            putString("screen_name", screen.screenName)
            putString("screen_class", screen.screenName)
        })
    }

    companion object {
        fun of(screen: Screen) = ScreenAnalytics(screen)
    }
}
