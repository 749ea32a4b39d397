/*
 * Robolectric tests that run the home, remove-background, editor and save screens and check the ad
 * and consent calls through the log lines those calls leave, filtered by tag. setUp starts online
 * and grants the notification permission, and each test then builds activities and waits until ads
 * load or a screen moves on. RemoteValues replaces the activated map inside the
 * FirebaseRemoteConfig singleton through reflection, so a test can switch flags such as
 * IS_GDPR_ENABLED or VERSION_ENABLE_ADMOB. tearDown puts that map back and stops Koin, so the next
 * test starts from the same state.
 */
package ixvelio.app.valvotec

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import java.io.File
import org.junit.Assert.assertNotNull
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import app.catalog.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.valvotec.data.SaveImageResult
import ixvelio.app.valvotec.dialog.SaveImageActivity
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.home.MainActivity
import java.io.ByteArrayOutputStream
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.savePremiumStatus

/** Ads and consent on the stand-ins: init after consent, interstitial, rewarded save, banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsTest {

    /**
     * This is the Robolectric application; permissions and content-resolver output streams are
     * registered on its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * It is lateinit because RemoteValues reads the config when it is built, which happens in
     * setUp.
     */
    private lateinit var remote: RemoteValues

    @Before
    fun setUp() {
        startOnline()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS") // home asks for it otherwise
        // This captures the activated map before any test changes it, and restore() goes back to
        // that snapshot.
        remote = RemoteValues()
    }

    @After
    fun tearDown() {
        // Koin's global context outlives a test, so it is stopped here to keep one test's
        // definitions from reaching the next.
        stopKoin()
        // This is guarded because setUp may fail before remote is assigned, and reading an unset
        // lateinit would then throw and hide that failure.
        if (::remote.isInitialized) remote.restore()
    }

    @Test
    fun withGdprConsentIsAskedThenForwardedThenAdsInitAndPreload() {
        // The flag must be set before the activity is built for its startup to see it.
        remote.set("IS_GDPR_ENABLED" to "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ads = main.startupManager
        // Waits until both managers hold a loaded ad, so all four calls have been made before the
        // log is read.
        waitFor { ads.interstitialManager.value.loadedAd != null && ads.rewardedManager.value.loadedAd != null }
        // The order is checked as well as the content: the consent request comes first, MBridgeSDK
        // and UnityAds get the consent next, and MobileAds initializes last.
        assertEquals(
            listOf("UMP requestConsentInfoUpdate", "MBridgeSDK setConsentStatus 1", "UnityAds MetaData commit {gdpr.consent=true}", "MobileAds initialize"),
            adLog()
        )
    }

    @Test
    fun premiumUserOrAnOlderAdmobVersionGetsNoAds() {
        // runBlocking makes sure the premium status is stored before the activity reads it.
        runBlocking { savePremiumStatus(true) }
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main looper runs for one second, which gives any startup work that would ask for ads
        // time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(main.startupManager.isConsentReady())
        assertFalse(main.startupManager.shouldShowInterstitial())
        assertNull(main.startupManager.interstitialManager.value.loadedAd)
        // An empty log means that no consent or ad call was made at all.
        assertEquals(emptyList<String>(), adLog())

        // The user is free again, but VERSION_ENABLE_ADMOB is set to 4.3.1; with that value
        // consent never becomes ready and no ad call is logged.
        runBlocking { savePremiumStatus(false) }
        remote.set("VERSION_ENABLE_ADMOB" to "4.3.1")
        // A new activity is built because the first one already ran its startup with the premium
        // status.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(main.startupManager.isConsentReady())
        assertEquals(emptyList<String>(), adLog())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun interstitialShowsAfterRemoveBackgroundAndTheResultGoesOnWhenItIsDismissed() {
        val ads = Robolectric.buildActivity(MainActivity::class.java).setup().get().startupManager
        // Only the interstitial has to be loaded here, since that is the ad this flow checks.
        waitFor { ads.interstitialManager.value.loadedAd != null }
        // A white 200x160 image with a black square from (60,40) to (140,120), which is 80x80 px,
        // gives the background removal a clear object.
        val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawRect(60f, 40f, 140f, 120f, Paint().apply { color = Color.BLACK })
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shape.png")
        // The image is saved as a PNG in the cache directory and passed to the screen as a file
        // URI in the intent data.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, Intent().setData(Uri.fromFile(file))).setup().get()
        // Waiting for the screen to finish covers both the ad being shown and the result being
        // set.
        waitFor { removing.isFinishing }
        assertTrue("InterstitialAd show" in adLog())
        // The result intent carries the cut-out under the key "data" as a RemovingImageData.
        assertNotNull(shadowOf(removing).resultIntent.getParcelableExtra<RemovingImageData>("data"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun freeSaveShowsTheRewardedAdAndThenSaves() {
        // MainActivity is built only so that the ads are preloaded; the activity is not kept.
        Robolectric.buildActivity(MainActivity::class.java).setup() // preloads the ads
        // Returns with the free-save button already clicked.
        val editor = openEditorForFreeSave()
        var next: Intent? = null
        // Polls until the editor starts an activity; the assignment inside the lambda keeps what
        // was seen for the asserts.
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(SaveImageActivity::class.java.name, next!!.component!!.className)
        assertTrue("RewardedAd show" in adLog())
        // A free save uses only the rewarded ad, and the interstitial must not show as well.
        assertFalse("InterstitialAd show" in adLog())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRewardedAdThatFailsToLoadStillLetsTheSaveGoOn() {
        // The network loses its internet capability after the layers load and before the save, and
        // no home is built to preload ads.
        val editor = openEditorForFreeSave { setOffline() }
        var next: Intent? = null
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(SaveImageActivity::class.java.name, next!!.component!!.className)
        // resultLazy yields the ConsentFlow; its rewarded manager has no ad and is not left
        // loading, so the save went on without it.
        val ads = editor.resultLazy.value as app.ads2.ConsentFlow
        assertNull(ads.rewardedManager.value.loadedAd)
        assertFalse(ads.rewardedManager.value.loading)
        // With no network and no preload, no ad or consent call is logged.
        assertEquals(emptyList<String>(), adLog())
    }

    @Test
    fun savedImageBannerIsShownForFreeUsersAndHiddenForPremium() {
        // The contents of the save data do not matter here; only the banner's visibility is
        // checked.
        val intent = Intent(app, SaveImageActivity::class.java)
            .putExtra("EXTRA_PARAMS", SaveImageActivity.SaveData(SaveImageResult(null, null), "s", "i"))
        val free = Robolectric.buildActivity(SaveImageActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.bannerView).visibility)
        // The same intent is reused, so the stored premium status is the only difference between
        // the two activities.
        runBlocking { savePremiumStatus(true) }
        val premium = Robolectric.buildActivity(SaveImageActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, premium.findViewById<View>(R.id.bannerView).visibility)
    }

    /** Opens the mug template in the editor, then (after [beforeSave]) picks the free save. */
    private fun openEditorForFreeSave(beforeSave: () -> Unit = {}): LayerEditorActivity {
        // Registers a byte stream for the media image URI with id 1, so a write to that URI has
        // somewhere to go.
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), ByteArrayOutputStream()
        )
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        // The mug template is built by EditorTest.backendTemplate, and the editor is opened with
        // the intent made for it.
        val template = EditorTest.backendTemplate("tpl_product_mug")
        val editor = Robolectric.buildActivity(
            LayerEditorActivity::class.java, LayerEditorActivity.createEditorIntent(app, template)
        ).setup().get()
        // The editor is ready once it has one layer item for each template concept.
        waitFor { editor.layerItems.size == template.concepts.size }
        // The caller's step runs after the layers exist and before the save starts, for example
        // setOffline.
        beforeSave()
        // After this click the save dialog is looked up by its tag.
        editor.binding.btnFilpHorizontal.performClick()
        // The main looper gets 1.1 s of time, so the dialog has been added before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // If the dialog is missing, this cast throws and the test fails.
        val dialog = editor.supportFragmentManager.findFragmentByTag("SimpleDownloadImageFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_save_free).performClick()
        return editor
    }

    private fun setOffline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // An empty NetworkCapabilities has no INTERNET capability, so
        // BooleanUtils.isNetworkAvailable returns false for the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
    }

    /** What the ad and consent stand-ins were asked, in order. */
    private fun adLog() = ShadowLog.getLogs()
        .filter { it.tag in setOf("UMP", "MBridgeSDK", "UnityAds", "MobileAds", "InterstitialAd", "RewardedAd") }
        .map { "${it.tag} ${it.msg}" }
}

/**
 * Remote config for one test: the stand-in's values of remote_config.json plus [set] ones; [restore]
 * puts back what the process had, since the stand-in lives as long as the test JVM.
 */
class RemoteValues {
    /**
     * This is the process-wide singleton, so any change to it reaches every later reader in the
     * same JVM.
     */
    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * The private activated map is read and replaced directly, so values change without any fetch
     * or activate step.
     */
    private val field = FirebaseRemoteConfig::class.java.getDeclaredField("activated").apply { isAccessible = true }
    /**
     * Property initializers and init run in declaration order, so this snapshot is taken before
     * RemoteConfig.initialize() runs.
     */
    @Suppress("UNCHECKED_CAST")
    private val before = field.get(config) as Map<String, String>

    init {
        // Whatever initialize puts into the map is absent from before, and restore() removes it
        // again.
        runBlocking { RemoteConfig.initialize() }
    }

    /**
     * Each call reads the current map, so earlier set calls are kept; a pair with an existing key
     * replaces that value, because map plus pairs keeps the later entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun set(vararg values: Pair<String, String>) = field.set(config, field.get(config) as Map<String, String> + values)

    /**
     * Returns to the map as it was when this object was built, dropping every set value and
     * everything initialize added.
     */
    fun restore() = field.set(config, before)
}
