/*
 * Robolectric tests check canvas resizing. openResize clicks the editor's Resize button and
 * captures the intent for ResizeActivity. A test builds that activity from the intent, picks a
 * preset ratio or a custom size, and presses done. receiveResult then hands ResizeActivity's
 * result back to the editor, and the test checks the new aspect ratio, the layer bounds and undo.
 * The custom-size dialog is covered both inside ResizeActivity and through SearchFragment's
 * "template_custom" template, where applying opens the editor at the entered size. layersInside
 * decides whether layers fit by mapping each layer's bitmap box through its matrix for the given
 * canvas size.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.premium.tier.CustomSizeDialog
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity
import ixvelio.app.valvotec.screen.search.SearchActivity
import ixvelio.app.valvotec.screen.search.SearchFragment
import androidx.navigation.fragment.NavHostFragment
import app.layer.LayerWrapperView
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

/** Resizing the editor's canvas (ResizeActivity) and the custom-size dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ResizeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * tpl_product_bottle is a square template, and the undo check at the end expects 1080 x 1080.
     */
    @Test
    fun squareTemplateResizedToStoryWithFitKeepsEveryLayerInsideAndUndoReturnsToSquare() {
        val editor = openEditor("tpl_product_bottle")
        val launch = openResize(editor)
        val resize = Robolectric.buildActivity(ResizeActivity::class.java, launch).setup().get()
        idle()
        val texts = texts(resize.binding.templateList)
        assertEquals(listOf("Original", "Square 1:1", "Portrait 4:5", "Story 9:16"), texts.take(4))

        click(resize.binding.templateList, "Story 9:16")
        // Story 9:16 at a width of 1080 gives 1080 x 16 / 9 = 1920.
        assertEquals("Image size: 1080 x 1920 px", resize.binding.imageSizeText.text.toString())
        resize.binding.fitButton.performClick()
        resize.binding.doneButton.performClick()
        // Done first shows the alert, and the activity finishes later, hence the waitFor.
        assertTrue(resize.binding.alert.isShown)
        waitFor { resize.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(resize).resultCode)

        // Delivers ResizeActivity's result to the editor as though it came back from that launch.
        shadowOf(editor).receiveResult(launch, Activity.RESULT_OK, shadowOf(resize).resultIntent)
        // Waits until the new ratio is applied and every layer has been refitted inside it.
        waitFor { editor.aspectRatio == AspectRatio(1080, 1920) && layersInside(editor, 1080, 1920) }
        assertTrue(editor.binding.btnUndo.isEnabled)

        editor.binding.btnUndo.performClick()
        waitFor { editor.aspectRatio == AspectRatio(1080, 1080) }
        waitFor { layersInside(editor, 1080, 1080) }
        val text = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single()
        // After undo, the text's centerY returns to 0.12, within 0.01.
        assertEquals(0.12f, editor.getLayerTransformInfo(text.layerId)!!.centerY, 0.01f)
    }

    @Test
    fun customSizeInRangeIsAppliedSavedAndListedNextTime() {
        val editor = openEditor("tpl_product_bottle")
        val launch = openResize(editor)
        val first = Robolectric.buildActivity(ResizeActivity::class.java, launch).setup().get()
        idle()
        first.binding.customSizeButton.performClick()
        idle()
        val dialog = first.supportFragmentManager.fragments.single { it is CustomSizeDialog }.requireView()
        assertEquals("Width and height from 100 to 4032 px", dialog.requireViewById<TextView>(R.id.subTitle).text.toString())
        val width = dialog.requireViewById<EditText>(R.id.wEdt)
        val height = dialog.requireViewById<EditText>(R.id.hEdt)
        val apply = dialog.requireViewById<View>(R.id.tv_apply)
        // Each row sets both fields and expects the apply button's enabled state. 99 lies below
        // the 100 minimum and 4033 above the 4032 maximum. Both bounds count as valid, and an
        // empty width disables the button. The last row leaves 800 x 600 in the fields for the
        // apply below.
        for ((w, h, ok) in listOf(
            Triple("50", "600", false), Triple("99", "600", false), Triple("100", "4032", true),
            Triple("800", "4033", false), Triple("", "600", false), Triple("800", "600", true),
        )) {
            width.setText(w)
            height.setText(h)
            assertEquals("$w x $h", ok, apply.isEnabled)
        }
        apply.performClick()
        idle()
        // Applying closes the dialog.
        assertTrue(first.supportFragmentManager.fragments.none { it is CustomSizeDialog })
        assertEquals("Image size: 800 x 600 px", first.binding.imageSizeText.text.toString())
        // The entered size is listed right after Original, labelled as width x height.
        assertEquals(listOf("Original", "800x600"), texts(first.binding.templateList).take(2))
        val saved = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString("RESIZE_CUSTOM_SIZE", null)!!
        // The custom size is saved as JSON text under RESIZE_CUSTOM_SIZE.
        assertTrue(saved, saved.contains("\"width\":800") && saved.contains("\"height\":600"))

        first.binding.doneButton.performClick()
        // Done with a changed ratio sets a result whose "data" extra holds the new ratio.
        val result = shadowOf(first).resultIntent.getParcelableExtra("data", ResizeActivity.ResizeResult::class.java)!!
        assertEquals(AspectRatio(800, 600), result.newAspectRatio)

        // the next time the resize screen opens, the saved size follows the original
        val next = Robolectric.buildActivity(ResizeActivity::class.java, launch).setup().get()
        idle()
        assertEquals(listOf("Original", "800x600", "Square 1:1"), texts(next.binding.templateList).take(3))
    }

    @Test
    fun eachButtonDoesWhatItsNameSays() {
        val editor = openEditor("tpl_product_bottle")
        val launch = openResize(editor)
        val resize = Robolectric.buildActivity(ResizeActivity::class.java, launch).setup().get()
        idle()
        // FIT is selected when the screen opens.
        assertTrue(resize.binding.fitButton.isSelected) // FIT to start with
        resize.binding.fillButton.performClick()
        assertEquals("FILL", resize.resizeType)
        assertTrue(resize.binding.fillButton.isSelected && !resize.binding.fitButton.isSelected)
        resize.binding.fitButton.performClick()
        assertEquals("FIT", resize.resizeType)
        assertTrue(resize.binding.fitButton.isSelected && !resize.binding.fillButton.isSelected)
        resize.binding.customSizeButton.performClick()
        idle()
        assertTrue(resize.supportFragmentManager.fragments.any { it is CustomSizeDialog })
        assertFalse(resize.isFinishing)

        // done with the ratio unchanged: the alert, then the screen closes without a result
        resize.binding.doneButton.performClick()
        assertTrue(resize.binding.alert.isShown)
        waitFor { resize.isFinishing }
        // The ratio was left unchanged, so RESULT_CANCELED is reported.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(resize).resultCode)

        val other = Robolectric.buildActivity(ResizeActivity::class.java, launch).setup().get()
        other.binding.backButton.performClick()
        // Back finishes at once and sets no result intent.
        assertTrue(other.isFinishing)
        assertNull(shadowOf(other).resultIntent)
    }

    @Test
    fun customSizeTemplateOpensTheEditorAtTheEnteredSize() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val host = search.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The search screen's content lives in a NavHostFragment, so the fragment is its primary
        // navigation child.
        val fragment = host.childFragmentManager.primaryNavigationFragment as SearchFragment
        idle()
        // The "template_custom" id opens the size dialog instead of the editor. The 1080 x 1080
        // ratio is replaced by the entered size.
        fragment.selectTemplate(Template(id = "template_custom", title = "Custom size", aspectRatio = AspectRatio(1080, 1080)))
        idle()
        // No activity may start before a size is applied.
        assertNull(shadowOf(search).nextStartedActivity)
        val dialog = fragment.childFragmentManager.fragments.single { it is CustomSizeDialog }.requireView()
        dialog.requireViewById<EditText>(R.id.wEdt).setText("800")
        dialog.requireViewById<EditText>(R.id.hEdt).setText("600")
        dialog.requireViewById<View>(R.id.tv_apply).performClick()
        idle()
        val editor = shadowOf(search).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        assertEquals(AspectRatio(800, 600), editor.getParcelableExtra("data", Template::class.java)!!.aspectRatio)
    }

    /** True when every layer's drawn box lies inside a canvas of [w] x [h] (a pixel of slack). */
    private fun layersInside(editor: LayerEditorActivity, w: Int, h: Int): Boolean {
        val views = editor.layerItems.map { editor.previewView.layerContainerView.findViewById<View>(it.layerId) as LayerWrapperView }
        // An empty layer list counts as not inside, so a screen without layers never passes.
        return views.isNotEmpty() && views.all { view ->
            val bitmap = view.bitmap ?: return@all false
            val matrix = view.mainView.layerMatrix(w, h) ?: return@all false
            val box = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapRect(box)
            // One pixel of slack on every side absorbs float rounding in mapRect.
            box.left >= -1 && box.top >= -1 && box.right <= w + 1 && box.bottom <= h + 1
        }
    }

    /** The editor's main menu Resize: the layers are captured and ResizeActivity is asked for. */
    private fun openResize(editor: LayerEditorActivity): Intent {
        editor.binding.layerMenuLayout.binding.btnResize.performClick()
        var next: Intent? = null
        // The editor captures the layers before starting ResizeActivity, so the intent is polled
        // for.
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(ResizeActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    private fun click(root: View, text: String) {
        // Throws an AssertionError that names the text when nothing shows it.
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" on screen")
        // The matching text view may have no click listener of its own, so this climbs parents
        // until one does.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // !! fails if no ancestor has a click listener.
        view!!.performClick()
        idle()
    }
}
