/*
 * Robolectric tests check that a template edited in LayerEditorActivity becomes a saved project.
 * Leaving the editor writes the template into recent_templates.txt, and MainActivity's Projects
 * tab reads it back as a row. From that row the project can be reopened, deleted or duplicated.
 * One test exercises RecentTemplateStore alone: duplicates are merged, the newest entry comes
 * first, and the list is capped at the remote-config maximum. openProjectPopup seeds the store
 * directly, so the popup tests never go through the editor. Each test starts with startOnline()
 * and ends by stopping Koin.
 */
package ixvelio.app.valvotec

import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.catalog.RecentTemplateStore
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.catalog.RemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Saved projects: leaving the editor stores the project, the Projects tab lists and reopens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProjectsTest {

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun projectAppearsInProjectsTabAfterLeavingTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        val template = EditorTest.backendTemplate("tpl_sale_flash")
        val editor = Robolectric.buildActivity(
            LayerEditorActivity::class.java, LayerEditorActivity.createEditorIntent(app, template)
        ).setup().get()
        // Waits until the editor has built one layer item per template concept.
        waitFor { editor.layerItems.size == template.concepts.size }
        // a change to record: hide the top layer (the text) from the layer list
        editor.binding.layerMenuLayout.binding.rcvLayer.children
            .first { it.findViewById<View>(R.id.ic_eye)?.isVisible == true }
            .findViewById<View>(R.id.ic_eye).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Leaving the editor is what saves the project, and the finish happens asynchronously.
        editor.onBackPressed()
        waitFor { editor.isFinishing }
        // The id appears quoted in the file, as a string value in the stored text.
        assertTrue(app.filesDir.resolve("recent_templates.txt").readText().contains("\"tpl_sale_flash\""))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom navigation item switches to the Projects tab.
        main.binding.navView.selectedItemId = R.id.projectFragment
        var list: RecyclerView? = null
        // The list view exists only after the tab's fragment is created, so each poll looks it up
        // again.
        waitFor {
            list = main.findViewById(R.id.rcvList)
            (list?.childCount ?: 0) > 0
        }
        assertEquals(1, list!!.adapter!!.itemCount)
        // the row shows the project's name and its design
        assertEquals("Flash Sale", list!!.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        // The thumbnail loads asynchronously. A BitmapDrawable shows that the design image was
        // set.
        waitFor { list!!.getChildAt(0).findViewById<ImageView>(R.id.view_thumbnail).drawable is BitmapDrawable }
        list!!.getChildAt(0).performClick()
        // nextStartedActivity consumes the intent it returns, so the poll keeps the first non-null
        // one it sees.
        var next = shadowOf(main).nextStartedActivity
        waitFor { next = next ?: shadowOf(main).nextStartedActivity; next != null }
        assertEquals(LayerEditorActivity::class.java.name, next!!.component!!.className)
        @Suppress("DEPRECATION")
        val project = next!!.getParcelableExtra<Template>("data")!!
        assertEquals("tpl_sale_flash", project.id)
        // concepts stay bottom layer first, as the template's: the tag under the text
        assertEquals(listOf(true, false), project.concepts.map { it.isShow })
        // Reopening uses the very intent that the row click produced.
        val reopened = Robolectric.buildActivity(LayerEditorActivity::class.java, next).setup().get()
        waitFor { reopened.layerItems.size == 2 }
        assertEquals(editor.layerItems.map { it.title }, reopened.layerItems.map { it.title })
        // The layer hidden before leaving stays hidden after reopening, both in the list and in
        // the preview.
        assertFalse(reopened.layerItems.first().isShow)
        assertFalse(reopened.previewView.layerContainerView.findViewById<View>(reopened.layerItems.first().layerId).isShown)
    }

    @Test
    fun recentProjectsKeepOneEntryEachNewestFirstUpToTheConfiguredMaximum() {
        val store = RecentTemplateStore(RuntimeEnvironment.getApplication())
        val max = RemoteConfig.homeConfig.maxRecentProjects
        runBlocking {
            // The range 0..max adds max + 1 entries, so the oldest, p0, is pushed out. For
            // example, with a maximum of 20 the store holds p20 down to p1. Re-adding p10 then
            // moves it to the front: p10, p20, p19 and so on.
            for (i in 0..max) store.addRecentTemplate(Template(id = "p$i"))
            store.addRecentTemplate(Template(id = "p10"))
        }
        val ids = store.readRecentTemplates().map { it.id }
        assertEquals(max, ids.size)
        assertEquals(listOf("p10", "p$max", "p${max - 1}"), ids.take(3))
        assertEquals(1, ids.count { it == "p10" })
        assertFalse("p0" in ids)
    }

    @Test
    fun deletingAProjectFromItsPopupRemovesItAndItsImageCache() {
        val app = RuntimeEnvironment.getApplication()
        // This is the template's image cache folder, which the delete must remove along with the
        // stored entry.
        val cache = app.filesDir.resolve("images/template_cache/tpl_quote_calm")
        cache.mkdirs()
        // Writing a file makes the folder non-empty, so its removal proves a recursive delete.
        cache.resolve("temp_1.png").writeText("png")
        val list = openProjectPopup()
        // latestPopupWindow is the popup opened by the ⋮ click in openProjectPopup.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete).performClick()
        waitFor { !cache.exists() }
        assertFalse("tpl_quote_calm" in app.filesDir.resolve("recent_templates.txt").readText())
        waitFor { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun duplicatingAProjectWhoseImagesAreAllRemoteAddsItsCopy() {
        val app = RuntimeEnvironment.getApplication()
        val list = openProjectPopup()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_duplicate).performClick()
        waitFor { list.adapter!!.itemCount == 2 }
        // The copy is stored under an id that starts with the original's id, so two entries match.
        assertEquals(2, RecentTemplateStore(app).readRecentTemplates().count { it.id.startsWith("tpl_quote_calm") })
    }

    /** Saves the backend's "tpl_quote_calm" as a project, opens the Projects tab and the row's ⋮ popup. */
    private fun openProjectPopup(): RecyclerView {
        // Seeds the store directly, so the Projects tab has exactly this one project.
        runBlocking { RecentTemplateStore(RuntimeEnvironment.getApplication()).addRecentTemplate(EditorTest.backendTemplate("tpl_quote_calm")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.selectedItemId = R.id.projectFragment
        var list: RecyclerView? = null
        waitFor {
            list = main.findViewById(R.id.rcvList)
            (list?.childCount ?: 0) > 0
        }
        // The ⋮ button opens the row's popup. Idling lets it show before the caller reads
        // latestPopupWindow.
        list!!.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return list!!
    }
}
