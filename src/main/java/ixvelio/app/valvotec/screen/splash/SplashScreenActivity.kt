package ixvelio.app.valvotec.screen.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import databinding.ActivitySplashBinding
import ixvelio.app.valvotec.screen.home.MainActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.SplashState
import splash.SplashViewModel
import splash.splashFlow
import splash.splashWithContext

/**
 * Launcher: counts the session, waits for the remote config and moves on to the next screen.
 */
class SplashScreenActivity : AppCompatActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }
    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            viewModel.isLoadingFlow.collect { binding.loadingProgress.isVisible = it }
        }
        lifecycleScope.launch {
            // SplashStateObserver and SplashNavigator take over here once PremiumPlanActivity, which
            // they also open, is in the build; until then the main route, the one splashFlow takes,
            // is followed directly.
            if (viewModel.splashStateFlow.filterNotNull().first() == SplashState.MAIN) {
                startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
                finish()
            }
        }
        lifecycleScope.launch {
            splashWithContext()
            splashFlow(viewModel)
        }
    }
}
