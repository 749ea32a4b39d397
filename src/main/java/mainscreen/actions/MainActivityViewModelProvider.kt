package mainscreen.actions

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.home.project.RecentProjectViewModel
import app.ads2.ConsentFlow

/**
 * Lazy initializers for MainActivity's dependencies, chosen by [type]:
 *   0 = the startup manager
 *   1 = the home view model
 *   2 = the recent project view model
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class MainActivityViewModelProvider(
    private val activity: MainActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> {
            // Taken from the activity's Koin scope rather than as a view model.
            activity.getKoinScope().get<ConsentFlow>()
        }

        1 -> {
            // Bound to the activity's ViewModelStore, so the same instance survives configuration
            // changes.
            activity.getViewModel<HomeViewModel>()
        }

        else -> {
            // Any type other than 0 or 1 yields this.
            activity.getViewModel<RecentProjectViewModel>()
        }
    }
}
