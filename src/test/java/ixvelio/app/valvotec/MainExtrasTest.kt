/*
 * Robolectric tests start MainActivity under different remote config values, intents, permissions
 * and preferences, then check what it launches or shows. This covers update dialogs, the
 * remove-background screen for shared or deep-linked images, the image picker, the premium plan
 * screen, the first-project snackbar, bottom navigation, the tutorial, the AI background popup and
 * the notification request. Shared state joins the steps: the "snap_edit" preferences the activity
 * writes and the tests read or reset, RemoteValues set per test and restored in tearDown, and a
 * lazy config value swapped by reflection. Tests that check something shows only once build a
 * second activity after the first, so step order matters.
 */
package ixvelio.app.valvotec

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.catalog.RecentTemplateStore
import app.catalog.RemoteConfig
import app.premium.tier.CommonDialog
import app.premium.tier.HomeBackgroundGenerationDialog
import ixvelio.app.valvotec.data.SubscriptionConfig
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.savePremiumStatus

/** The main screen's extras: update prompts, shared images, start popups, snackbar, tutorial, permission. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainExtrasTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The activity's preference file, read by the assertions to see which one-time flags and
     * timestamps were written.
     */
    private val prefs = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
    private lateinit var remote: RemoteValues

    @Before
    fun setUp() {
        startOnline()
        // as on a phone where the user allowed notifications (the request is a screen of its own)
        shadowOf(app).grantPermissions(NOTIFICATIONS)
        remote = RemoteValues()
    }

    @After
    fun tearDown() {
        stopKoin()
        // The isInitialized check keeps tearDown from throwing when setUp failed before remote was
        // assigned.
        if (::remote.isInitialized) remote.restore()
    }

    @Test
    fun forceUpdateDialogCannotBeCancelledAndOpensTheUpdateUrl() {
        remote.set("VERSION_CONFIG" to """{"isForceUpdate": true, "url": "https://example.org/valvotec.apk"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = commonDialog(main)
        // A forced update has no way to be dismissed: it cannot be cancelled and has no secondary
        // button.
        assertFalse(dialog.isCancelable)
        assertEquals(main.getString(R.string.popup_force_update_title), dialog.binding.tvTitle.text.toString())
        assertFalse(dialog.binding.vSecondary.isShown)
        dialog.binding.vPrimary.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/valvotec.apk", started.dataString)
    }

    @Test
    fun optionalUpdateOpensTheStoreOrGoesOnToTheSharedImage() {
        remote.set("VERSION_CONFIG" to """{"isNewUpdate": true}""")
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog = commonDialog(main)
        assertTrue(dialog.binding.vSecondary.isShown) // it can be put off
        assertTrue("4.3.2" in dialog.binding.tvContent.text.toString()) // CONFIG.latestAppVersion
        dialog.binding.vPrimary.performClick()
        // The optional update's primary button opens the store page for the app's own package.
        assertEquals("market://details?id=ixvelio.app.valvotec", shadowOf(main).nextStartedActivity.dataString)

        // Storage access is granted so the shared image can be handed on.
        grantStorage()
        val image = Uri.parse("content://media/external/images/media/7")
        main = Robolectric.buildActivity(MainActivity::class.java, sendIntent(image)).setup().get()
        dialog = commonDialog(main)
        // While the update dialog is up, sharedUri is still null. The remove-background launch
        // only follows the secondary button.
        assertNull(main.viewModel.sharedUri.value)
        dialog.binding.vSecondary.performClick()
        assertRemovesBackgroundOf(main, image)
    }

    @Test
    fun sharedImageAndDeepLinkStartRemoveBackgroundOnceAndPickImageOpensThePicker() {
        grantStorage()
        val image = Uri.parse("content://media/external/images/media/7")
        val shared = Robolectric.buildActivity(MainActivity::class.java, sendIntent(image)).setup().get()
        assertRemovesBackgroundOf(shared, image)
        // A second call on the same intent returns false, so recreating the screen does not
        // relaunch the flow.
        assertFalse(shared.handleExternalUri(shared.intent)) // taken once
        idle()
        assertNull(shadowOf(shared).nextStartedActivity)

        val linked = Uri.parse("content://media/external/images/media/8")
        // The deep link carries the image uri, encoded, in its uri query parameter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("valvotec://open?uri=" + Uri.encode(linked.toString())))
        // Checks that the manifest routes the link to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val main = controller.get()
        assertRemovesBackgroundOf(main, linked)
        assertFalse(main.handleExternalUri(main.intent))

        // newIntent delivers the flag to the running activity, which then opens the picker.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("KEY_SHOULD_PICK_IMAGE", true))
        var picker: Intent? = null
        waitFor { picker = shadowOf(main).nextStartedActivity; picker != null }
        assertEquals(ImagePickerActivity::class.java.name, picker!!.component!!.className)
    }

    @Test
    fun premiumPopupOpensOnStartForAFreeUserWhenRemoteConfigAsks() {
        withSubscriptionConfig(SubscriptionConfig(shouldShowPremiumPopup = true)) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val plans = shadowOf(main).nextStartedActivity
            assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
            assertEquals("home_screen", plans.getStringExtra("source"))
            // Showing the popup records when it was shown.
            assertTrue(prefs.getLong("LAST_TIME_SHOW_POPUP_PREMIUM", 0L) > 0L)

            // Once the user is premium, a fresh start launches nothing.
            runBlocking { savePremiumStatus(true) }
            val premium = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertNull(shadowOf(premium).nextStartedActivity)
        }
        // Outside the block the config read at process start applies again, and it does not ask
        // for the popup.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(main).nextStartedActivity) // remote config doesn't ask
    }

    @Test
    fun firstProjectSnackbarShowsOnceOpensProjectsAndHidesAfterEightSeconds() {
        // A saved recent template is what makes the first-project snackbar due.
        RecentTemplateStore(app).writeRecentTemplates(listOf(EditorTest.backendTemplate("tpl_quote_calm")))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.snackbar.isShown }
        assertTrue(prefs.getBoolean("IS_FIRST_PROJECT_SHOWN", false))
        val title = main.snackbar.view.findViewById<TextView>(R.id.tv_title)
        assertEquals(main.getString(R.string.home_save_first_project), title.text.toString())
        // The title carries exactly one colour span. The substring from its start to the end shows
        // it covers the trailing "Go to Projects".
        val highlight = (title.text as Spanned).getSpans(0, title.length(), ForegroundColorSpan::class.java).single()
        assertEquals("Go to Projects", title.text.substring((title.text as Spanned).getSpanStart(highlight)))
        (title.parent as View).performClick()
        idle()
        assertEquals(R.id.projectFragment, navHost(main).navController.currentDestination?.id)
        waitFor { !main.snackbar.isShown }

        // the bar shows the screen's tab, and its tabs reach their screens (also after Back)
        val nav = navHost(main).navController
        assertEquals(R.id.projectFragment, main.binding.navView.selectedItemId)
        for (tab in listOf(R.id.homeFragment, R.id.projectFragment)) {
            main.binding.navView.findViewById<View>(tab).performClick()
            idle()
            assertEquals(tab, nav.currentDestination?.id)
            assertEquals(tab, main.binding.navView.selectedItemId)
        }
        // Back from the projects tab returns to home, and the bar's selection follows.
        main.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals(R.id.homeFragment, main.binding.navView.selectedItemId)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertFalse(again.snackbar.isShown) // once

        // Resets the once-only flag so a fresh start shows the snackbar again without a tap.
        prefs.edit().putBoolean("IS_FIRST_PROJECT_SHOWN", false).commit()
        val untouched = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { untouched.snackbar.isShown }
        // Advances the main looper by 8 s of simulated time, after which the untouched snackbar
        // hides itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        waitFor { !untouched.snackbar.isShown }
    }

    @Test
    fun tutorialAndAiBackgroundPopupShowOnceAndNotificationPermissionIsAsked() {
        // Denied here, unlike in setUp, so that the request is made.
        shadowOf(app).denyPermissions(NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = navHost(main).childFragmentManager.primaryNavigationFragment as HomeFragment
        assertTrue(main.findViewById<View>(R.id.close).isShown) // the tutorial, over the hidden add-photo button
        assertFalse(home.binding.vAddPhoto.isShown)
        assertTrue(home.parentFragmentManager.fragments.any { it is HomeBackgroundGenerationDialog })
        // Robolectric records the runtime permission request as a started activity with this
        // action and extra.
        val request = shadowOf(main).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)
        assertEquals(listOf(NOTIFICATIONS), request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home2 = navHost(again).childFragmentManager.primaryNavigationFragment as HomeFragment
        // On the second start the tutorial's close button is gone and the add-photo button shows.
        assertNull(again.findViewById<View>(R.id.close))
        assertTrue(home2.binding.vAddPhoto.isShown)
        assertFalse(home2.parentFragmentManager.fragments.any { it is HomeBackgroundGenerationDialog })
    }

    private companion object {
        const val NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"
    }

    private fun commonDialog(main: MainActivity): CommonDialog {
        idle()
        // Idles first so the dialog shown at start is attached; single() fails if there are none
        // or several.
        return main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
    }

    private fun assertRemovesBackgroundOf(main: MainActivity, image: Uri) {
        var next: Intent? = null
        // Polls because the launch can come after the activity's setup returns.
        waitFor { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(RemovingBackgroundActivity::class.java.name, next!!.component!!.className)
        assertEquals(image, next!!.data)
        assertNull(main.viewModel.sharedUri.value)
    }

    private fun sendIntent(image: Uri) =
        Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image)
            .setClassName(app, MainActivity::class.java.name)

    private fun grantStorage() = shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")

    /** RemoteConfig reads SUBSCRIPTION_CONFIG once per process: the test sets the value it read. */
    private fun withSubscriptionConfig(config: SubscriptionConfig, block: () -> Unit) {
        val lazy = RemoteConfig.subscriptionConfig
        // Reading value first forces the lazy to initialise, so its initialiser cannot later
        // overwrite the config set below.
        val read = lazy.value
        // Kotlin's lazy implementation keeps its result in a private _value field, which is
        // written by reflection.
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        value.set(lazy, config)
        try {
            block()
        } finally {
            // Restored in finally so the real value returns even when an assertion in block fails.
            value.set(lazy, read)
        }
    }

    private fun navHost(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) as NavHostFragment

    /**
     * Runs the main looper for 500 ms of simulated time, enough for queued posts and short delays
     * to run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
