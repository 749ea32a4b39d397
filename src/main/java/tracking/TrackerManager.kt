package tracking

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Analytics of the layer editor screen: shown, and left with back. */
object TrackerManager {
    fun screenShown() {
        Firebase.analytics.logEvent("TEMPLATE_EDITOR_SHOW", Bundle())
    }

    fun backPressed() {
        Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_BACK", Bundle())
    }
}
