package splash

import config.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

suspend fun splashFlow(viewModel: SplashViewModel) {
    val isLoadingFlow = viewModel.isLoadingFlow
    val splashStateFlow = viewModel.splashStateFlow

    // The stored flag is read, but "|| true" always takes the main path, so the onboarding branch is never reached.
    if (AppContext.get().getSharedPreferences("snap_edit", 0).getBoolean(
            "IS_ONBOARDING_SHOWN",
            false
        ) || true
    ) {
        // Loading is raised before the wait and cleared before the state change, so the spinner is
        // hidden when navigation starts.
        isLoadingFlow.update { true }
        // withTimeoutOrNull returns null after 10 s instead of throwing, so a slow fetch still
        // ends in MAIN.
        withTimeoutOrNull(10000L) { splashWait() }
        isLoadingFlow.update { false }
        splashStateFlow.update { SplashState.MAIN }
    } else {
        // The flag is stored before navigating, so a later launch reads it as true.
        AppContext.get().getSharedPreferences("snap_edit", 0).edit().putBoolean("IS_ONBOARDING_SHOWN", true)
            .apply()
        delay(500L)
        splashStateFlow.update { SplashState.ONBOARDING }
    }
}
