/*
 * Three suppliers chosen by type, with 0 returning the navigation controller of the main
 * NavHostFragment. Type 1 returns an empty indefinite snackbar on the root view. Any other type
 * opens the premium plan screen when needed and returns Unit. That screen opens only for a
 * non-premium user whose intent handleExternalUri does not handle. It also needs either the
 * onboarding extra or the remote premium-popup flag, and the time it opened is stored.
 */
package mainscreen.actions

import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import app.catalog.RemoteConfig
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import utils.BooleanUtils

/**
 * Values supplied to MainActivity, chosen by [type]:
 *   0 = the navigation controller
 *   1 = the snackbar of the home screen
 *   2 = opens the premium plan screen on start when needed
 */
class MainActivitySupplier(
    private val activity: MainActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> {
            // The cast throws if the container does not hold a NavHostFragment.
            val fragment = activity.supportFragmentManager.findFragmentById(
                R.id.mainFragmentContainerView) as NavHostFragment
            fragment.navController
        }

        1 -> {
            // LENGTH_INDEFINITE keeps it shown until dismissed; the text stays empty because the
            // consumer adds its own layout.
            Snackbar.make(activity.binding.root, "", Snackbar.LENGTH_INDEFINITE)
        }

        else -> {
            val act = activity
            // An intent that handleExternalUri handles skips the premium screen entirely.
            if (!act.handleExternalUri(act.intent)) {
                val isPremium = runBlocking { isPremiumUser() }
                if (!isPremium) {
                    val shouldShow = RemoteConfig.subscriptionConfig
                        .value?.shouldShowPremiumPopup
                    val isRemote = BooleanUtils.isTrue(shouldShow)
                    val source = if (act.intent.getBooleanExtra(
                            "KEY_FROM_ONBOARDING", false)) {
                        "splash_screen"
                    } else {
                        "home_screen"
                    }
                    // The onboarding extra alone opens the screen with source "splash_screen".
                    // Otherwise it opens only when the remote flag is true, with source
                    // "home_screen".
                    if (act.intent.getBooleanExtra(
                            "KEY_FROM_ONBOARDING", false) || isRemote) {
                        val intent = Intent(act, PremiumPlanActivity::class.java)
                        intent.putExtra("source", source)
                        act.startActivity(intent)
                        // Stores the time the popup was shown, in milliseconds, under
                        // LAST_TIME_SHOW_POPUP_PREMIUM.
                        val currentTimeMillis = System.currentTimeMillis()
                        ValvoTecApplication.instance
                            .getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                            .putLong("LAST_TIME_SHOW_POPUP_PREMIUM", currentTimeMillis)
                            .apply()
                    }
                }
            }
            // Returns Unit so this branch still fits the Any return type.
            Unit
        }
    }
}
