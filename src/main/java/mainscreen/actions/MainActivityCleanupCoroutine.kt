package mainscreen.actions

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Initializes ads after consent (ConsentFlow), then preloads the interstitial and the rewarded ad
 * when ads may be requested.
 */
class MainActivityCleanupCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // initAds runs before either isConsentReady check.
        activity.startupManager.initAds(activity)

        val viewModel = activity.startupManager
        if (viewModel.isConsentReady()) {
            viewModel.interstitialManager.value.loadAd()
        }

        // isConsentReady is read again here, so a change made during the interstitial load is taken into
        // account.
        val viewModel1 = activity.startupManager
        if (viewModel1.isConsentReady()) {
            viewModel1.rewardedManager.value.loadAd()
        }
    }
}
