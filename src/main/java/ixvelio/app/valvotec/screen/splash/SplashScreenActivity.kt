/*
 * Once the activity is created, three coroutines start on its lifecycle scope. One passes each
 * isLoadingFlow value to the observer. One waits for the first non-null splash state and hands
 * only that one over. One runs splashWithContext and then splashFlow, in that order.
 */
package ixvelio.app.valvotec.screen.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import databinding.ActivitySplashBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.SplashStateObserver
import splash.SplashViewModel
import splash.splashFlow
import splash.splashWithContext

/**
 * Launcher: counts the session, waits for the remote config and moves on to the next screen.
 */
class SplashScreenActivity : AppCompatActivity() {

    /**
     * Inflated on first use, in setContentView. Not thread-safe, so it is read only on the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }
    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val observer = SplashStateObserver(this)
        lifecycleScope.launch {
            viewModel.isLoadingFlow.collect { observer.isLoadingObserver(it) }
        }
        lifecycleScope.launch {
            observer.splashStateObserver(viewModel.splashStateFlow.filterNotNull().first())
        }
        lifecycleScope.launch {
            splashWithContext()
            splashFlow(viewModel)
        }
    }
}
