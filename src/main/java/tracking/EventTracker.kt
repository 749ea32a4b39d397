package tracking

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Logs the opening of the remove-background screen. */
object EventTracker {
    fun send() {
        Firebase.analytics.logEvent("REMOVE_BACKGROUND_LAUNCH", Bundle())
    }
}
