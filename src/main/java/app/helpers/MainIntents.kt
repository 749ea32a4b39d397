package app.helpers

import android.content.Context
import android.content.Intent
import ixvelio.app.valvotec.screen.home.MainActivity

// createMainActivityIntent of AppUtils, which stays out of the build (see README); this is the copy the app runs.
object MainIntents {
    @JvmStatic
    fun createMainActivityIntent(
        context: Context,
        shouldPickImage: Boolean = false,
        fromOnboarding: Boolean = false
    ): Intent {
        return Intent(context, MainActivity::class.java)
            .putExtra("KEY_SHOULD_PICK_IMAGE", shouldPickImage)
            .putExtra("KEY_FROM_ONBOARDING", fromOnboarding)
    }
}
