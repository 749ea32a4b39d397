package settings

import base.BaseViewModel

/** View model of the settings screen; the screen's actions need no state of their own. */
class SettingsViewModel : BaseViewModel()
