/*
 * Runs the settings screen. It inflates the layout through a lazily created binding, starts two
 * coroutines, gives each button a SettingsClickHandler with its own integer, and shows and watches
 * the watermark preference. Launch and back presses are logged to Firebase Analytics. The privacy
 * options button appears only when remote config enables GDPR and the consent information reports
 * privacy options as required. setupViews draws the app name with a gradient span.
 */
package ixvelio.app.valvotec.screen.setting

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.AppContext
import base.BaseViewModel
import base.BaseActivity
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import com.google.android.ump.ConsentInformation
import app.catalog.RemoteConfig
import app.ads2.ConsentHelper
import databinding.SettingBinding
import extensions.launchInActivity
import kotlinx.coroutines.launch
import settings.SettingsClickHandler
import settings.SettingsCollector
import settings.SettingsCoroutine
import settings.SettingsFactory
import settings.SettingsViewModel
import settings.WatermarkToggleListener
import ixvelio.app.valvotec.R
import ui.support.GradientTextSpan

class SettingActivity : BaseActivity() {

    /**
     * NONE mode skips locking, because the binding is read only on the main thread. The first
     * read, in onCreate, inflates the layout.
     */
    private val binding = lazy(LazyThreadSafetyMode.NONE) { SettingBinding.inflate(layoutInflater) }

    /**
     * Uses Kotlin's locking lazy mode. The value is first read in onCreate, where it is cast to
     * ConsentHelper.
     */
    private val consentManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SettingsFactory(this, 0))

    /**
     * Read through getBaseViewModel and cast to SettingsViewModel there.
     */
    private val settingsController = lazy(LazyThreadSafetyMode.NONE, SettingsFactory(this, 1))

    override fun onBackPressed() {
        val bundle = Bundle()
        // The event is logged before super, because the default back handling may finish the
        // activity.
        Firebase.analytics.logEvent("SETTING_CLICK_BACK", bundle)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding().root)
        lifecycleScope.launch(block = SettingsCoroutine(this, null))
        launchInActivity(SettingsCollector(this, null))
        viewBinding().feedbackButton.setOnClickListener(SettingsClickHandler(this, 4))
        viewBinding().menuButton.setOnClickListener(SettingsClickHandler(this, 5))
        // Reads enable_watermark from the private snap_edit preferences and defaults to true when
        // it has never been written. It is set before the listener is attached, so this first
        // value does not fire WatermarkToggleListener.
        viewBinding().watermarkSwitch.isChecked =
            AppContext.get().getSharedPreferences("snap_edit", 0).getBoolean("enable_watermark", true)
        viewBinding().watermarkSwitch.setOnCheckedChangeListener(WatermarkToggleListener())
        viewBinding().shareButton.setOnClickListener(SettingsClickHandler(this, 6))
        val consentHelper = consentManager.value as ConsentHelper
        // If GDPR is off in remote config, the button stays hidden whatever the consent status.
        viewBinding().privacyOptionsButton.visibility =
            if (RemoteConfig.isGdprEnabled &&
                consentHelper.consentInfo.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            ) View.VISIBLE else View.GONE
        viewBinding().rateButton.setOnClickListener(SettingsClickHandler(this, 7))
        viewBinding().policyButton.setOnClickListener(SettingsClickHandler(this, 8))
        viewBinding().privacyOptionsButton.setOnClickListener(SettingsClickHandler(this, 9))
        viewBinding().termsButton.setOnClickListener(SettingsClickHandler(this, 1))
        viewBinding().versionText.text = "" + getString(R.string.setting_subtitle_version, "4.3.2")
        viewBinding().backButton.setOnClickListener(SettingsClickHandler(this, 0))
        val bundle = Bundle()
        Firebase.analytics.logEvent("SETTING_LAUNCH", bundle)
        n_2.L(viewBinding().headerLayout)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return settingsController.value as SettingsViewModel
    }

    override fun setupViews() {
        // The gradient span covers the whole app name, with two colours and two dp values
        // converted to pixels. The exclusive flags stop the span from spreading to text added at
        // its edges, and SpannedString keeps a fixed copy.
        viewBinding().titleText.text = SpannedString(
            SpannableStringBuilder().apply {
                append(
                    getString(R.string.app_name_cherry),
                    GradientTextSpan(
                        Color.parseColor("#45E8A4"),
                        Color.parseColor("#5E2AF4"),
                        f_2.dpToPx(56f),
                        f_2.dpToPx(21f),
                    ),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        )
    }

    /**
     * Every view access in this activity goes through this one lazily inflated binding.
     */
    fun viewBinding(): SettingBinding {
        return binding.value as SettingBinding
    }
}
