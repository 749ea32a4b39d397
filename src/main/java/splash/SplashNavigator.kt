package splash

import android.content.Intent
import com.google.android.gms.internal.cloudmessaging.pLfa.TegixGbQotk
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.splash.SplashScreenActivity

class SplashNavigator(val activity: SplashScreenActivity) {

    fun goToMain() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing right after starting keeps the splash off the back stack, so Back from the
        // next screen does not return here.
        activity.finish()
    }

    /** OnboardingActivity isn't in the build (see README): this route opens the main screen, as the splash flow does. */
    fun goToOnboarding() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    fun goToPremiumPlan() {
        val intent = Intent(activity, PremiumPlanActivity::class.java)
        // Only the premium route passes a "source" extra to the next screen.
        intent.putExtra("source", TegixGbQotk.IVblB)
        activity.startActivity(intent)
        activity.finish()
    }
}
