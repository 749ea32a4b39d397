/*
 * Drives the search screen under Robolectric, and checks what a search shows and where a tapped
 * result leads. Each test opens SearchActivity, either directly or through the home screen's
 * search view, and takes its SearchFragment out of the navigation host. It then types into the
 * query field and moves the main looper's clock on so that the fragment's delayed query runs.
 * Assertions read the view model's uiState flow or the texts of the views that are shown, and
 * follow the intents of started activities. setUp runs before each test and tearDown stops Koin
 * after it, so each test starts Koin from nothing.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.catalog.RemoteConfig
import app.valvotec.search.ErrorState
import app.valvotec.search.ResultEmptyState
import app.valvotec.search.SearchIdle
import app.valvotec.search.SearchSuccess
import app.valvotec.search.SearchingState
import app.valvotec.search.UiState
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.search.SearchActivity
import ixvelio.app.valvotec.screen.search.SearchFragment
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** Searching templates by keyword against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class SearchTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startOnline()
        // Remote config is initialised before any screen is built, because the suggestion chips
        // checked later come from it.
        runBlocking { RemoteConfig.initialize() } // as the splash screen does
        // Stores the home tutorial and the popup as already shown in the same preferences file the
        // other tests read, so the home screen opens without them in front of its search view.
        app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_HOME_TUTORIAL_SHOWN", true)
            .putBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", true).commit()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun homeSearchFindsTheCategoryOfAWordAndItsArrowOpensTheCategory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The search view is clicked only once it is shown, because the home screen can still be
        // setting up after setup() returns.
        waitFor { main.window.decorView.findViewById<View>(R.id.search_view)?.isShown == true }
        main.window.decorView.findViewById<View>(R.id.search_view).performClick()
        // The click starts SearchActivity through an intent rather than changing the home screen,
        // so that intent is read back and used to build the search activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component?.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val fragment = searchFragment(search)
        // idle(0) runs only the posts already due, without moving the clock, so that whatever was
        // posted during setup is bound before the chips are read.
        idle(0)
        // suggestion chips from remote config; a tap fills the query
        assertTrue(texts(fragment.binding.suggestionList) == listOf("Quotes", "Sale", "Mug"))
        click(fragment.binding.suggestionList, "Mug")
        assertEquals("Mug", fragment.binding.edtSearch.text.toString())

        type(fragment, "quote")
        // 800 ms is the full delay before a typed query is sent; with less, the state would still
        // hold no results.
        idle(800)
        // After SearchSuccess arrives, one more idle(0) lets the list bind the results before its
        // texts are collected.
        waitFor { fragment.searchViewModel.value.uiState.value.searchState is SearchSuccess }
        idle(0)
        val texts = texts(fragment.binding.rcvHomeService)
        // The category title "Quotes" and its template "Stay Calm" must both be listed, and
        // categories that do not match "quote" must not be. The text list is the failure message.
        assertTrue(texts.toString(), "Quotes" in texts && "Stay Calm" in texts)
        assertTrue("Sale & Offers" !in texts && "Product Showcase" !in texts)
        // Once results are shown, the suggestion chips are hidden.
        assertTrue(!fragment.binding.suggestionList.isShown)

        // the keyboard's search key hides the keyboard; a template opens in the editor as on home
        val keyboard = shadowOf(app.getSystemService(InputMethodManager::class.java))
        assertTrue(keyboard.isSoftInputVisible) // shown with the focus when the screen opened
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        fragment.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(!keyboard.isSoftInputVisible)
        click(fragment.binding.rcvHomeService, "Stay Calm")
        val editor = shadowOf(search).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        // The chosen template reaches the editor as a Parcelable extra named "data", and only the
        // start of its id is checked.
        assertTrue(editor.getParcelableExtra("data", Template::class.java)!!.id.startsWith("tpl_quote_calm_"))

        click(fragment.binding.rcvHomeService, "Quotes") // the title row with its arrow
        // The category opens as a navigation destination inside SearchActivity, not as a new
        // activity. The wait also needs one of its templates on screen, so the category has
        // loaded.
        waitFor { search.navController.currentDestination?.id == R.id.categoryTemplate && "Smile Today" in texts(search.window.decorView) }
        assertTrue("Quotes" in texts(search.window.decorView))
    }

    @Test
    fun templateThatNeedsAPhotoGoesThroughThePickerAndRemoveBackground() {
        // The image permission is granted up front, so the intent started by the tap is expected
        // to be the picker rather than a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val fragment = openSearch()
        val search = fragment.requireActivity()
        type(fragment, "your product")
        waitFor { fragment.searchViewModel.value.uiState.value.searchState is SearchSuccess }
        idle(0)
        click(fragment.binding.rcvHomeService, "Your Product")
        val picker = shadowOf(search).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)

        val photo = Uri.parse("content://media/external/images/media/7")
        // receiveResult hands the picker's result to the search activity as if the user had picked
        // the photo. The same uri must then reach the background-removal screen as its data.
        shadowOf(search).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
        idle(0)
        val removing = shadowOf(search).nextStartedActivity
        assertEquals(RemovingBackgroundActivity::class.java.name, removing.component?.className)
        assertEquals(photo, removing.data)

        val cutout = Uri.parse("file:///cache/object.png")
        // The result carries the photo uri in every uri slot except the fourth, which holds the
        // cutout; that cutout is what the template must receive.
        val data = RemovingImageData(photo, photo, photo, cutout, photo, null, Rect(0, 0, 10, 10), Rect(0, 0, 10, 10))
        shadowOf(search).receiveResult(removing, Activity.RESULT_OK, Intent().putExtra("data", data))
        idle(0)
        val editor = shadowOf(search).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        val template = editor.getParcelableExtra("data", Template::class.java)!!
        assertTrue(template.id.startsWith("tpl_product_your_photo_"))
        // The template's "i1" slot is filled with the cutout uri, and the fragment no longer holds
        // a pending template once the editor is started.
        assertEquals(mapOf("i1" to cutout.toString()), template.replaceMap)
        assertNull(fragment.template)
    }

    @Test
    fun typingWaitsForTheDebounceAndCancelsThePreviousQuery() {
        val fragment = openSearch()
        val state = fragment.searchViewModel.value.uiState
        type(fragment, "sale")
        idle(500)
        type(fragment, "quote") // "sale" is dropped before its 800 ms are over
        // Timing trace: "sale" is typed at 0 ms and "quote" at 500 ms, which restarts the wait. At
        // 1000 ms, only 500 ms have passed since "quote", and at 1299 ms only 799, so the query is
        // still "". The next 1 ms reaches 800 and sets the searching state for "quote".
        idle(500)
        assertEquals("", state.value.query)
        idle(299)
        assertEquals("", state.value.query)
        idle(1)
        assertEquals(UiState("quote", SearchingState.INSTANCE), state.value)
        // The searching indicator is visible while the state is SearchingState and hidden again
        // after success.
        assertTrue(fragment.binding.searchingIndicatorLayout.isShown)
        waitFor { state.value.searchState is SearchSuccess }
        // Of the listed categories, only cat_quotes matches "quote".
        assertEquals(listOf("cat_quotes"), (state.value.searchState as SearchSuccess).categories.map { it.id })
        assertTrue(!fragment.binding.searchingIndicatorLayout.isShown)

        // the clear button empties the field and goes idle: the suggestions are back
        fragment.binding.clearText.performClick()
        idle(0)
        assertEquals("", fragment.binding.edtSearch.text.toString())
        assertEquals(SearchIdle, state.value.searchState)
        assertTrue(fragment.binding.suggestionList.isShown)
        assertTrue(texts(fragment.binding.rcvHomeService).isEmpty())
        assertTrue(fragment.binding.edtSearch.hasFocus())

        // The cancel button closes the whole screen, not only the query.
        fragment.binding.cancelButton.performClick()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun noMatchShowsTheEmptyStateAndAFailedSearchTheError() {
        val fragment = openSearch()
        val state = fragment.searchViewModel.value.uiState
        type(fragment, "zzzz")
        // The query check is needed because the state before the delayed query fires already has
        // no SearchingState. Without it, the condition would hold at once for the previous query.
        waitFor { state.value.searchState !is SearchingState && state.value.query == "zzzz" }
        assertEquals(ResultEmptyState.INSTANCE, state.value.searchState)
        // An empty result also shows a toast with the search_no_result string.
        assertEquals(app.getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast())
        assertTrue(texts(fragment.binding.rcvHomeService).isEmpty())

        // The property is set only for this one search. The finally clears it even when the wait
        // throws, so it never carries over into later tests.
        System.setProperty("stubs.backend.fail:/api/templates/v1/categories", "500")
        try {
            type(fragment, "quote")
            waitFor { state.value.searchState !is SearchingState && state.value.query == "quote" }
        } finally {
            System.clearProperty("stubs.backend.fail:/api/templates/v1/categories")
        }
        // A failed search leaves ErrorState, a search_error toast and an empty result list.
        assertEquals(ErrorState.INSTANCE, state.value.searchState)
        assertEquals(app.getString(R.string.search_error), ShadowToast.getTextOfLatestToast())
        assertTrue(texts(fragment.binding.rcvHomeService).isEmpty())
    }

    @Test
    fun nextPageIsMergedWithoutRepeatingACategory() {
        val fragment = openSearch()
        val vm = fragment.searchViewModel.value
        // "o" matches all four categories, and the first search returns them all on one page.
        type(fragment, "o")
        waitFor { vm.uiState.value.searchState is SearchSuccess }
        val all = (vm.uiState.value.searchState as SearchSuccess).categories
        assertEquals(4, all.size)
        assertNull((vm.uiState.value.searchState as SearchSuccess).nextPageUrl) // one page of 10 holds all

        // pages of three: the first repeats the two listed, its next page holds the fourth; the
        // last row asks for the next page each time it is bound
        val pages = app.getString(R.string.base_endpoint) + "api/templates/v1/categories?query=o&page=0&page_size=3"
        val seen = mutableListOf<List<String>>()
        // The collector records the category ids of every SearchSuccess, so intermediate states
        // can be checked after the last page has loaded.
        vm.viewModelScope.launch { vm.uiState.collect { (it.searchState as? SearchSuccess)?.let { s -> seen.add(s.categories.map { c -> c.id }) } } }
        // Paging trace: the state is set to the first two categories, c1 and c2, with a next-page
        // URL. Page 0 returns c1, c2 and c3, and the merge adds only c3, giving [c1, c2, c3] with
        // a further URL. The next page returns c4, giving all four with no URL.
        vm.uiState.value = UiState("o", SearchSuccess(all.take(2), pages))
        // The last page sets nextPageUrl to null, and that ends the paging.
        waitFor { (vm.uiState.value.searchState as SearchSuccess).nextPageUrl == null }
        val ids = all.map { it.id }
        // The final list has every id in its original order, with no repeats.
        assertEquals(ids, seen.last())
        assertTrue(seen.toString(), ids.take(3) in seen) // page 0 added only the third
    }

    /**
     * Builds SearchActivity without extras, so the screen starts empty and idle rather than coming
     * from home.
     */
    private fun openSearch(): SearchFragment {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val fragment = searchFragment(search)
        idle(0)
        return fragment
    }

    /**
     * The search screen is the primary navigation fragment of the NavHostFragment's child manager.
     * The cast fails if another destination is current.
     */
    private fun searchFragment(search: SearchActivity): SearchFragment {
        val host = search.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    private fun type(fragment: SearchFragment, text: String) {
        // setText notifies the field's text watchers just as typing does, and this is how the
        // fragment sees a new query.
        fragment.binding.edtSearch.setText(text)
    }

    /** Moves the main looper's clock on by [millis] and runs what is due. */
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Collects texts depth first, parent before children, and returns nothing under a view that is
     * not shown. isShown also needs every ancestor to be visible. EditText is skipped so the typed
     * query is never counted as a result, and blank texts are dropped.
     */
    private fun texts(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val own = if (v is TextView && v !is EditText) listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() }) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    private fun click(root: View, text: String) {
        // The text is often on a child of a clickable row. The loop therefore climbs from the view
        // that find returns to the first ancestor with a click listener. If none has one, view
        // ends as null and the !! fails the test.
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" on screen")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        // Runs whatever the click posted before the caller checks the result.
        idle(0)
    }

}
