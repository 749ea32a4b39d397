package analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** A named analytics event without parameters, logged when [log] is called. */
class TrackingEvent(val name: String) {
    fun log() {
        Firebase.analytics.logEvent(name, null)
    }
}
