/*
 * Stand-in for androidx navigation-ui's NavigationUI (not served by the registries): navigates to
 * the destination whose id is the menu item's id, the way the library does for bottom navigation.
 * The start destination's tab goes back to it without restoring the stack saved above it, so a tab
 * screen that another screen opened (the first-project snackbar's Projects) doesn't come back.
 */
package androidx.navigation.ui

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions

object NavigationUI {
    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        val startId = navController.graph.findStartDestination().id
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(item.itemId != startId)
            .setPopUpTo(startId, inclusive = false, saveState = true)
            .build()
        return try {
            navController.navigate(item.itemId, null, options)
            navController.currentDestination?.id == item.itemId
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
