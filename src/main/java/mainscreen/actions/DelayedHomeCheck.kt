package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Dismisses the home snackbar if it is still shown after 8 seconds.
 */
class DelayedHomeCheck(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(8000L)
        // A snackbar already dismissed, for example by a tap, is left alone.
        if (!activity.snackbar.isShown) return
        activity.snackbar.dismiss()
    }
}
