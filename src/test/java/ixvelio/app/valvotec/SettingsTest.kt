/*
 * Checks the settings screen, the rating dialog and the home header's two icons under Robolectric.
 * It clicks views, then inspects the intents each click starts and the values written to the
 * snap_edit preferences. Every click goes through click, which idles the main looper afterwards,
 * so dialogs and delayed posts settle before the assertions. setUp initialises remote config
 * before each test, and tearDown stops Koin after it.
 */
package ixvelio.app.valvotec

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.catalog.RemoteConfig
import app.premium.tier.RatingDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.setting.SettingActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings screen, the rate-app dialog and the home header's pro and settings icons. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the application for the preferences afresh, including after they
     * have been cleared.
     */
    private val prefs get() = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
    /**
     * The web listing of the app, expected in the shared text and as the page opened when no store
     * app is present.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=ixvelio.app.valvotec"

    @Before
    fun setUp() {
        // The splash screen activates remote config before any screen opens.
        runBlocking { RemoteConfig.initialize() }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun settingsActionsStartTheirIntentsAndTheWatermarkSwitchIsStored() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val shadow = shadowOf(settings)
        assertEquals("Version 4.3.2", settings.findViewById<TextView>(R.id.versionText).text.toString())

        // The terms and policy buttons both open the same terms_and_policy_url string with
        // ACTION_VIEW.
        for (id in listOf(R.id.termsButton, R.id.policyButton)) {
            click(settings, id)
            val view = shadow.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(app.getString(R.string.terms_and_policy_url), view.dataString)
        }

        click(settings, R.id.feedbackButton)
        val mail = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        // The feedback mail's subject carries the platform and the app version shown on the
        // screen.
        assertEquals("ValvoTec feedback (Android 4.3.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        click(settings, R.id.shareButton)
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share action wraps ACTION_SEND in a chooser, so the real share intent is read back
        // from EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))

        click(settings, R.id.rateButton)
        assertTrue(settings.supportFragmentManager.fragments.any { it is RatingDialog })

        // the watermark is on until switched off; the switch writes its value at once
        val switch = settings.findViewById<CompoundButton>(R.id.watermarkSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        // The default given to getBoolean is the opposite of the expected value, so each assertion
        // passes only if the switch really wrote the value.
        assertFalse(prefs.getBoolean("enable_watermark", true))
        switch.performClick()
        assertTrue(prefs.getBoolean("enable_watermark", false))

        click(settings, R.id.backButton)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun privacyOptionsAreOfferedOnlyWhenGdprIsEnabled() {
        // the consent stand-in reports privacy options as REQUIRED; IS_GDPR_ENABLED decides
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .findViewById<View>(R.id.privacyOptionsButton).visibility)

        // Reads the instance's private activated field as a map and replaces it with a copy that
        // adds IS_GDPR_ENABLED as "true". The finally puts the original map back, so later tests
        // see the config unchanged.
        val config = FirebaseRemoteConfig::class.java.getDeclaredField("activated").apply { isAccessible = true }
        val read = config.get(FirebaseRemoteConfig.getInstance()) as Map<*, *>
        config.set(FirebaseRemoteConfig.getInstance(), read + ("IS_GDPR_ENABLED" to "true"))
        try {
            // A new SettingActivity is built after the change, because the first one was set up
            // while the flag was absent.
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.privacyOptionsButton).visibility)
            click(settings, R.id.privacyOptionsButton) // the form is shown and dismissed, the screen stays
            assertFalse(settings.isFinishing)
        } finally {
            config.set(FirebaseRemoteConfig.getInstance(), read)
        }
    }

    @Test
    fun ratingDialogSadDraftsAnEmailHappyOpensTheStorePage() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        openRating(settings).findViewById<View>(R.id.ll_sad).performClick()
        idle()
        val mail = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("ValvoTec rating feedback (Android 4.3.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // Both choices store submitted_rating and close the dialog.
        assertTrue(prefs.getBoolean("submitted_rating", false))
        assertTrue(settings.supportFragmentManager.fragments.none { it is RatingDialog })

        // Clearing the preferences removes submitted_rating, so the happy choice's assertion can
        // pass only through its own write.
        prefs.edit().clear().commit()
        openRating(settings).findViewById<View>(R.id.ll_happy).performClick()
        idle()
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // With no activity checks, the store intent uses the market scheme.
        assertEquals("market://details?id=ixvelio.app.valvotec", store.dataString)
        assertTrue(prefs.getBoolean("submitted_rating", false))
        assertTrue(settings.supportFragmentManager.fragments.none { it is RatingDialog })

        // without a store app, the web page of the same listing opens
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } },
        )
        openRating(settings).findViewById<View>(R.id.ll_happy).performClick()
        idle()
        assertEquals(storeLink, shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun homeHeaderOpensPremiumPlansAndSettings() {
        // This test builds MainActivity, so it starts StubServers and marks the tutorial and popup
        // as shown first.
        stubs.StubServers.start()
        prefs.edit().putBoolean("IS_HOME_TUTORIAL_SHOWN", true)
            .putBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        click(main, R.id.ivProBadgeSetting)
        val premium = shadowOf(main).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, premium.component?.className)
        // The premium screen is told where it was opened from through the "source" extra.
        assertEquals("home_pro_icon", premium.getStringExtra("source"))

        click(main, R.id.ibMenu)
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    private fun openRating(settings: SettingActivity): View {
        click(settings, R.id.rateButton)
        // the user reads the dialog first: its choices ignore taps within a second of uptime (n_2.setOnSingleClickListener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single() fails if no RatingDialog is attached or more than one is. That is why each
        // earlier choice must have dismissed its dialog before the next openRating.
        return settings.supportFragmentManager.fragments.filterIsInstance<RatingDialog>().single().requireView()
    }

    private fun click(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Timing example: moving the clock on 100 ms runs a post delayed 50 ms but not one delayed 200
     * ms. The second idle runs what those posts queued for now.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
