package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Initializes the startup manager, then starts its loaders when it is enabled.
 */
class MainActivityCleanupCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // initialize runs before either isEnabled check.
        activity.startupManager.initialize(activity)

        val viewModel = activity.startupManager
        if (viewModel.isEnabled()) {
            viewModel.primaryLoader.load()
        }

        // isEnabled is read again here, so a change made during the primary load is taken into
        // account.
        val viewModel1 = activity.startupManager
        if (viewModel1.isEnabled()) {
            viewModel1.secondaryLoader.load()
        }
    }
}
