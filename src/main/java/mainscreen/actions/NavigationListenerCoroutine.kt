package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Registers the destination listener of MainActivity after a short delay.
 */
class NavigationListenerCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Destination changes during this second are not reported one by one; only the destination
        // current at registration is.
        delay(1000L)
        val nav = activity.navController
        val listener = DestinationChangeListener(activity)
        // The listener is also told the current destination right away
        nav.addOnDestinationChangedListener(listener)
    }
}
