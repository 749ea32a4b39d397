package splash

import android.view.View
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.screen.splash.SplashScreenActivity

/**
 * Applies the view model's output to the splash screen. The loading flag toggles the progress bar.
 * Each splash state is passed, with the binding root and a lambda that builds a SplashNavigator,
 * to n_2.v.
 */
class SplashStateObserver(private val activity: SplashScreenActivity) {
    fun isLoadingObserver(isLoading: Boolean) {
        activity.binding.loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun splashStateObserver(splashState: SplashState) {
        when (splashState) {
            SplashState.MAIN -> n_2.v(activity.binding.root) { SplashNavigator(activity).goToMain() }
            SplashState.PREMIUM -> n_2.v(activity.binding.root) { SplashNavigator(activity).goToPremiumPlan() }
            SplashState.ONBOARDING -> n_2.v(activity.binding.root) { SplashNavigator(activity).goToOnboarding() }
        }
    }
}
