/*
 * Supplies SettingActivity's lazily created objects by kind, and any kind other than 0 yields the
 * view model.
 */
package settings

import androidx.lifecycle.ViewModelProvider
import app.ads2.ConsentHelper
import ixvelio.app.valvotec.screen.setting.SettingActivity
import org.koin.android.ext.android.get

/** Lazy suppliers of SettingActivity: kind 0 = the app's [ConsentHelper] (Koin), 1 = [SettingsViewModel]. */
class SettingsFactory(val activity: SettingActivity, val kind: Int) : () -> Any {
    /**
     * ViewModelProvider returns the activity's existing SettingsViewModel on repeat calls.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.get<ConsentHelper>()
        else -> ViewModelProvider(activity)[SettingsViewModel::class.java]
    }
}
