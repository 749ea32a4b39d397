/*
 * Robolectric tests for the home tab, the category screen, opening templates from tiles, and the
 * category loader in HomeViewModel. setUp starts the stub servers, reports the device online and
 * marks the first-run tutorial and popup as shown in shared preferences, so the home list is
 * reachable; tearDown stops Koin. Screen tests build MainActivity, wait with waitUntil for
 * expected texts, click by text and read started activities from the Robolectric shadow. Loader
 * tests build HomeViewModel directly on the Koin-provided repository and drive nextPageToken,
 * loadMore and reload, watching uiStateFlow for Loading(false) as the end of each load.
 */
package ixvelio.app.valvotec

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.catalog.HomeCategoryRepository
import app.catalog.RemoteConfig
import app.premium.tier.CustomSizeDialog
import ixvelio.app.valvotec.data.HomeConfig
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import java.time.Duration
import kotlinx.coroutines.launch
import mainscreen.actions.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import uistate.ErrorEvent
import uistate.GenericError
import uistate.Loading
import uistate.NetworkError
import uistate.ServerError

/** Home tab, category screen and opening a template, against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi") // tall enough that every category row is laid out
class HomeTest {

    /**
     * The Robolectric application, used for system services, shared preferences and string
     * resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stubs.StubServers.start()
        setOnline(true)
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS") // home asks for it otherwise
        // the first-run tutorial and popup are covered elsewhere; they would lie over the list
        app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_HOME_TUTORIAL_SHOWN", true)
            .putBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", true).commit()
    }

    @After
    fun tearDown() {
        // Stopping Koin's global context lets the next test's setup start a new one.
        stopKoin()
    }

    @Test
    fun homeShowsTheServersCategoriesWithTheirTiles() {
        val main = openHome()
        val texts = texts(main.window.decorView)
        // Each expected text is also the assertion message, so a failure names what is missing.
        for (title in listOf("Basic Sizes", "Product Showcase", "Sale & Offers", "Quotes")) assertTrue(title, title in texts)
        for (tile in listOf("Square Post", "Bottle Spotlight", "Flash Sale", "Weekend Deal", "Morning Mug")) assertTrue(tile, tile in texts)
        // a "see all" tile ends each carousel except the basic sizes
        assertEquals(3, texts.count { it == "See all" })
    }

    @Test
    fun categoryTitleOpensTheCategoryGridAndBackReturnsHome() {
        val main = openHome()
        click(main.window.decorView, "Sale & Offers")
        // The destination and the grid's content are awaited together, since the destination alone
        // does not show that the tiles have loaded.
        waitUntil { navController(main).currentDestination?.id == R.id.categoryTemplate && "Bundle Offer" in texts(main.window.decorView) }
        val texts = texts(main.window.decorView)
        assertTrue("Flash Sale" in texts && "Weekend Deal" in texts)
        assertTrue("Basic Sizes" !in texts) // the home list is gone

        // Back goes through the activity's OnBackPressedDispatcher, as a system back press would.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { navController(main).currentDestination?.id == R.id.homeFragment && "Basic Sizes" in texts(main.window.decorView) }

        click(main.window.decorView, "See all") // the first one ends the Product Showcase carousel
        // The category screen is detected by its tile appearing while the home list's title
        // disappears.
        waitUntil { "Bottle Spotlight" in texts(main.window.decorView) && "Basic Sizes" !in texts(main.window.decorView) }
        assertEquals(R.id.categoryTemplate, navController(main).currentDestination?.id)
        assertTrue("Product Showcase" in texts(main.window.decorView))
    }

    @Test
    fun freeTemplateOpensTheEditorAndProTemplateOpensPremiumPlans() {
        val main = openHome()
        click(main.window.decorView, "Flash Sale")
        // nextStartedActivity consumes the oldest intent started so far, so the next call sees the
        // following one.
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        val template = editor.getParcelableExtra("data", Template::class.java)!!
        // Only the prefix is checked, as the id carries more after tpl_sale_flash_.
        assertTrue(template.id, template.id.startsWith("tpl_sale_flash_"))
        assertEquals("Flash Sale", template.title)

        click(main.window.decorView, "Weekend Deal") // requiredPro, and the user is not premium
        val premium = shadowOf(main).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, premium.component?.className)
        assertEquals("select_template_pro_icon", premium.getStringExtra("source"))
    }

    @Test
    fun customSizeTemplateAsksForTheSizeBeforeOpeningTheEditor() {
        val main = openHome()
        // The home screen is the nav host's primary navigation fragment; the size dialog is looked
        // up among its child fragments.
        val home = navHost(main).childFragmentManager.primaryNavigationFragment as HomeFragment
        click(main.window.decorView, "Custom size") // the last tile of Basic Sizes
        // No activity may start until a size is entered.
        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = home.childFragmentManager.fragments.single { it is CustomSizeDialog }.requireView()
        dialog.requireViewById<EditText>(R.id.wEdt).setText("1080")
        dialog.requireViewById<EditText>(R.id.hEdt).setText("1350")
        dialog.requireViewById<View>(R.id.tv_apply).performClick()
        idle()
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        val template = editor.getParcelableExtra("data", Template::class.java)!!
        assertTrue(template.id.startsWith("template_custom_"))
        // The entered 1080 by 1350 must become the template's aspect ratio.
        assertEquals(AspectRatio(1080, 1350), template.aspectRatio)
    }

    @Test
    fun withTemplatesFromApiOffHomeShowsTheBundledTemplates() {
        // RemoteConfig reads ANDROID_HOME_CONFIG once per process: the test sets the value it read
        val homeConfig = RemoteConfig::class.java.getDeclaredField("lazyHomeConfig").apply { isAccessible = true }.get(null) as Lazy<*>
        // Reading value first forces the lazy to initialise, so its own result can be put back in
        // finally.
        val read = homeConfig.value
        val value = homeConfig.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // The lazy's _value field is overwritten by reflection, so RemoteConfig now returns a
        // config with templateFromApi off.
        value.set(homeConfig, HomeConfig(templateFromApi = false))
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil { "Notes" in texts(main.window.decorView) }
            val texts = texts(main.window.decorView) // res/raw/templates.json
            assertTrue("Greetings" in texts && "Happy Birthday" in texts && "Reminder" in texts)
            assertTrue("Basic Sizes" !in texts)

            click(main.window.decorView, "Notes") // its "more": the category screen shows its own templates
            // The category screen replaces the home list, so Greetings disappearing marks the
            // switch.
            waitUntil { navController(main).currentDestination?.id == R.id.categoryTemplate && "Greetings" !in texts(main.window.decorView) }
            waitUntil { texts(main.window.decorView).containsAll(listOf("Notes", "To Do", "Reminder")) }
        } finally {
            value.set(homeConfig, read)
        }
    }

    @Test
    fun loaderFollowsNextPageAndSkipsCategoriesAlreadyListed() {
        val vm = HomeViewModel(GlobalContext.get().get<HomeCategoryRepository>())
        // The first load starts when the view model is created; Loading(false) marks its end.
        waitUntil { vm.uiStateFlow.value == Loading(false) }
        val ids = listOf("cat_basic", "cat_product", "cat_sale", "cat_quotes")
        assertEquals(ids, vm.categories.value.map { it.id })
        assertNull(vm.nextPageToken) // one page of 10 holds all four

        // pages of three: the first repeats listed ids, its nextPage leads to the fourth
        vm.nextPageToken = app.getString(R.string.base_endpoint) + "api/templates/v1/categories?page=0&page_size=3"
        vm.loadMore()
        waitUntil { vm.uiStateFlow.value == Loading(false) }
        assertTrue(vm.nextPageToken!!.contains("page=1&page_size=3"))
        vm.loadMore()
        waitUntil { vm.uiStateFlow.value == Loading(false) }
        assertNull(vm.nextPageToken)
        // After both pages the list still holds the four ids once each and in order, so ids
        // already listed were skipped.
        assertEquals(ids, vm.categories.value.map { it.id })
    }

    @Test
    fun loaderErrorsAreReportedAndKeepThePageToRetry() {
        val vm = HomeViewModel(GlobalContext.get().get<HomeCategoryRepository>())
        waitUntil { vm.uiStateFlow.value == Loading(false) }
        val events = mutableListOf<ErrorEvent>()
        // Collecting in viewModelScope records every ErrorEvent emitted from here on.
        vm.viewModelScope.launch { vm.eventFlow.collect { events.add(it) } }

        // a page the server refuses: the error is emitted and the same page is asked for again next time
        val badPage = app.getString(R.string.base_endpoint) + "api/templates/v1/categories?page=0&page_size=0"
        vm.nextPageToken = badPage
        vm.loadMore()
        waitUntil { vm.uiStateFlow.value == Loading(false) }
        assertTrue(events.single() is GenericError)
        // After the failure the token still points at the refused page and the four categories are
        // kept.
        assertEquals(badPage, vm.nextPageToken)
        assertEquals(4, vm.categories.value.size)

        // offline: a reload reports the network error without asking the server
        setOnline(false)
        // With no internet capability, reload is expected to emit NetworkError, empty the list and
        // clear the token.
        vm.reload()
        idle()
        assertTrue(events.last() is NetworkError)
        assertTrue(vm.categories.value.isEmpty())
        assertNull(vm.nextPageToken)
    }

    @Test
    fun networkAndServerErrorsReloadTheHomeListOtherErrorsOnlyTellTheUser() {
        val main = openHome()
        // The test uses the view model the live home fragment holds, so its effect on the screen's
        // list is observed.
        val vm = (navHost(main).childFragmentManager.primaryNavigationFragment as HomeFragment).baseViewModel
        val shown = mutableListOf<Int>() // sizes of the category list the screen gets
        // The flow hands over its current value first, which gives the initial entry 4.
        vm.viewModelScope.launch { vm.categories.collect { shown.add(it.size) } }

        vm.showError(GenericError())
        idle()
        assertEquals(app.getString(R.string.popup_error_unknown_body), ShadowToast.getTextOfLatestToast())
        // A generic error only shows the toast: the list size stays at the single 4.
        assertEquals(listOf(4), shown)

        vm.showError(NetworkError())
        // A network error empties the list (0) and loads it again (4); a server error repeats the
        // same pair.
        waitUntil { shown == listOf(4, 0, 4) }
        vm.showError(ServerError())
        waitUntil { shown == listOf(4, 0, 4, 0, 4) }
    }

    private fun openHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both the last category and a tile further down must be shown before the home counts as
        // loaded.
        waitUntil { "Quotes" in texts(main.window.decorView) && "Weekend Deal" in texts(main.window.decorView) }
        return main
    }

    private fun navHost(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) as NavHostFragment

    private fun navController(main: MainActivity): NavController = navHost(main).navController

    private fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without NET_CAPABILITY_INTERNET the active network is reported as offline.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun idle() {
        // idleFor advances the clock by 100 ms so delayed posts run, then idle runs whatever is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done], waiting for network and disk work on other threads. */
    private fun waitUntil(done: () -> Boolean) {
        // Up to 300 rounds with a 20 ms sleep each, so at least 6 seconds pass before the timeout.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Clicks the text's view, or the nearest parent that takes clicks, as a finger on the text would. */
    private fun click(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" on screen")
        // Parents are walked until one has a click listener, since the TextView holding the text
        // may not act on a click itself.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

}
