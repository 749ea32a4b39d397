package settings

import ixvelio.app.valvotec.screen.setting.SettingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Logs the one-off error events of the settings view model for as long as the screen lives. */
class SettingsCoroutine(val activity: SettingActivity, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getBaseViewModel().eventFlow.collect { event ->
            Timber.Forest.w("Settings error: %s", event)
        }
    }
}
