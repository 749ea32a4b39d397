package settings

import ixvelio.app.valvotec.screen.setting.SettingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import uistate.Loading

/**
 * While the screen is started, follows the view model's screen state: the content is disabled
 * during a loading state (the settings view model starts none today).
 */
class SettingsCollector(val activity: SettingActivity, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getBaseViewModel().uiStateFlow.collect { state ->
            val enabled = !(state is Loading && state.isLoading)
            activity.viewBinding().root.isEnabled = enabled
            activity.viewBinding().root.alpha = if (enabled) 1f else 0.5f
        }
    }
}
