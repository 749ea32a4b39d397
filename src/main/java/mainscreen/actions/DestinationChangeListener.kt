package mainscreen.actions

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Shows the bottom navigation on the tab screens (home and projects) and hides it elsewhere.
 */
class DestinationChangeListener(
    private val activity: MainActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        MainActivityConsumer(activity, 0).invoke(
            destination.id == R.id.homeFragment || destination.id == R.id.projectFragment
        )
    }
}
