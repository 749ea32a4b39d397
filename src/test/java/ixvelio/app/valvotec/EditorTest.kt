/*
 * Opens templates from the bundled backend JSON in LayerEditorActivity under Robolectric. It
 * drives the editor with clicks on the layer list, the image menu and the preview's popup, and
 * with single- and two-finger touch events built by hand. The tests check layerItems, the layer
 * views in the preview container, the undo and redo buttons, and the view model's redo stack. The
 * export tests attach byte streams to MediaStore image rows 1 and 2 before saving, decode the PNGs
 * the editor writes there, and follow the intents it starts to the saved screen, the premium
 * screen and home.
 */
package ixvelio.app.valvotec

import android.content.ContentUris
import android.app.Activity
import android.content.Intent
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.MediaStore
import androidx.fragment.app.DialogFragment
import ixvelio.app.valvotec.dialog.SaveImageActivity
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import app.layer.LayerWrapperView
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.setting.SettingActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import app.catalog.RemoteConfig
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.time.Duration

/** Opens the stand-in backend's templates in the layer editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorTest {

    @Before
    fun setUp() {
        // Runs before each test, so that the template images and JSON can be loaded from the
        // backend.
        startOnline()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun editorShowsTheTemplatesLayers() {
        val editor = openEditor("tpl_product_mug")
        val items = editor.layerItems
        // The mug template has two layers: one image layer titled "product" and one text layer.
        assertEquals(2, items.size)
        val image = items.filterIsInstance<EditorMenuImageItem>().single()
        assertEquals("product", image.title)
        // the image came through Coil from the stand-in's CDN
        val view = editor.previewView.layerContainerView.findViewById<LayerWrapperView>(image.layerId)
        // The layer's view has a bitmap once the image load has finished.
        assertNotNull(view.bitmap)
        assertEquals(1, items.filterIsInstance<EditorMenuTextItem>().size)
    }

    @Test
    fun canvasMorePopupDuplicatesTheSelectedLayer() {
        val editor = openEditor("tpl_product_mug")
        // A click on the layer's row selects it, which shows the anchor on the preview.
        layerRow(editor, "product").performClick()
        waitFor { editor.previewView.binding.anchorView.isVisible }
        // The label beside the selected layer opens the popup window read next.
        editor.previewView.binding.labelView.performClick()
        idle()
        val popup = org.robolectric.Shadows.shadowOf(editor.application).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tv_duplicate).performClick()
        idle()
        // Duplicate closes the popup and adds a second image layer.
        assertFalse(popup.isShowing)
        assertEquals(2, editor.layerItems.filterIsInstance<EditorMenuImageItem>().size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tapSelectsTheLayerUnderTheFingerDragMovesItAndPinchScalesIt() {
        val editor = openEditor("tpl_product_mug")
        val image = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        val preview = editor.previewView
        val container = preview.layerContainerView
        // transformInfo centres are fractions of the container's size, turned into preview
        // coordinates with the container's offset. For example, centerX 0.5 in a 600-wide
        // container at left 20 gives x = 320.
        val x = container.left + image.transformInfo.centerX * container.width
        val y = container.top + image.transformInfo.centerY * container.height

        touch(preview, MotionEvent.ACTION_DOWN, x, y)
        touch(preview, MotionEvent.ACTION_UP, x, y)
        waitFor { editor.binding.menuLayoutImage.isVisible }
        // A tap on the layer selects its view and opens the image menu.
        assertTrue(container.findViewById<View>(image.layerId).isSelected)
        // past the double-tap timeout, so that the drag's press is not a second tap (which opens the replace sheet)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        touch(preview, MotionEvent.ACTION_DOWN, x, y)
        touch(preview, MotionEvent.ACTION_MOVE, x + 36f, y)
        touch(preview, MotionEvent.ACTION_UP, x + 36f, y)
        idle()
        val moved = editor.findLayerItem(image.layerId)!!.transformInfo
        // A 36-pixel drag moves centerX by 36 / container width (0.05 for a 720-wide container)
        // and leaves centerY as it was.
        assertEquals(image.transformInfo.centerX + 36f / container.width, moved.centerX, 0.001f)
        assertEquals(image.transformInfo.centerY, moved.centerY, 0.001f)
        // The move is an undoable change, so undo becomes enabled.
        assertTrue(editor.binding.btnUndo.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        // two fingers 40 px apart spread to 60 px, then to 80 px: twice the size, same centre; then, in
        // the same gesture, a quarter turn with the span held turns it and keeps the size
        val cx = x + 36f
        touch(preview, MotionEvent.ACTION_DOWN, cx - 20f, y)
        // The pointer index 1 goes into the action's index bits, so the event reads as a second
        // finger going down.
        touch2(preview, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20f, cx + 20f, y)
        touch2(preview, MotionEvent.ACTION_MOVE, cx - 30f, cx + 30f, y)
        touch2(preview, MotionEvent.ACTION_MOVE, cx - 40f, cx + 40f, y)
        // With dy = 40, the fingers stand at (cx, y - 40) and (cx, y + 40). The span stays 80
        // while the line between them turns from horizontal to vertical, a quarter turn.
        touch2(preview, MotionEvent.ACTION_MOVE, cx, cx, y, 40f)
        touch2(preview, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cx, y, 40f)
        // After pointer 1 lifts, pointer 0 is still at (cx, y - 40), where it goes up.
        touch(preview, MotionEvent.ACTION_UP, cx, y - 40f)
        idle()
        val scaled = editor.findLayerItem(image.layerId)!!.transformInfo
        // The span grew from 40 to 80, so the scale doubles; the turn adds 90 degrees, taken
        // modulo 360.
        assertEquals(image.transformInfo.scaleX * 2f, scaled.scaleX, 0.01f)
        assertEquals(image.transformInfo.scaleY * 2f, scaled.scaleY, 0.01f)
        assertEquals((image.transformInfo.rotation + 90f) % 360f, scaled.rotation, 0.01f)
        assertEquals(moved.centerX, scaled.centerX, 0.001f)
    }

    /** A two-finger event: pointer 0 at ([x0], [y] - [dy]), pointer 1 at ([x1], [y] + [dy]). */
    private fun touch2(view: View, action: Int, x0: Float, x1: Float, y: Float, dy: Float = 0f) {
        val now = SystemClock.uptimeMillis()
        // Pointer ids 0 and 1, both finger tools, to match the two coordinates built next.
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(x0 to y - dy, x1 to y + dy).map { (px, py) -> MotionEvent.PointerCoords().apply { this.x = px; this.y = py; pressure = 1f; size = 1f } }.toTypedArray()
        // A two-pointer touchscreen event with no buttons, meta state or flags, stamped with the
        // current uptime.
        val event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0)
        view.dispatchTouchEvent(event)
        // Returns the event to MotionEvent's pool once dispatch is done.
        event.recycle()
        // Runs the main-looper work the event posted, so the next event and the checks see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deletedLayerComesBackWithUndoAndGoesAgainWithRedo() {
        val editor = openEditor("tpl_product_mug")
        val image = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        layerRow(editor, "product").performClick()
        waitFor { editor.binding.menuLayoutImage.isVisible }
        editor.binding.menuLayoutImage.findViewById<View>(R.id.option_delete).performClick()
        idle()
        // Deleting removes the layer from both the item list and the preview container, and
        // enables undo.
        assertFalse(editor.layerItems.any { it.layerId == image.layerId })
        assertNull(editor.previewView.layerContainerView.findViewById(image.layerId))
        assertTrue(editor.binding.btnUndo.isEnabled)

        editor.binding.btnUndo.performClick()
        idle()
        assertTrue(editor.layerItems.any { it.layerId == image.layerId })
        assertNotNull(editor.previewView.layerContainerView.findViewById(image.layerId))
        // Undo brings back the layer and its view and enables redo. Redo deletes it again, and
        // with the redo stack empty, redo is disabled.
        assertTrue(editor.binding.btnRedo.isEnabled)

        editor.binding.btnRedo.performClick()
        idle()
        assertFalse(editor.layerItems.any { it.layerId == image.layerId })
        assertNull(editor.previewView.layerContainerView.findViewById(image.layerId))
        assertFalse(editor.binding.btnRedo.isEnabled)
    }

    @Test
    fun newChangeAfterUndoClearsRedo() {
        val editor = openEditor("tpl_product_mug")
        // Hiding a layer is an undoable change, and undoing it enables redo.
        layerRow(editor, "product").findViewById<View>(R.id.ic_eye).performClick()
        idle()
        editor.binding.btnUndo.performClick()
        idle()
        assertTrue(editor.binding.btnRedo.isEnabled)
        layerRow(editor, "product").findViewById<View>(R.id.ic_lock).performClick()
        idle()
        // A new change, here the lock, empties the redo stack and so disables redo.
        assertFalse(editor.binding.btnRedo.isEnabled)
        assertEquals(0, editor.viewModel.undoRedoManager.redoStack.size)
    }

    @Test
    fun layerListHidesLocksAndDuplicatesLayers() {
        val editor = openEditor("tpl_product_mug")
        val image = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        layerRow(editor, "product").findViewById<View>(R.id.ic_eye).performClick()
        idle()
        assertFalse(editor.findLayerItem(image.layerId)!!.isShow)
        // A hidden layer's view is GONE, and a locked layer's view is disabled.
        assertEquals(View.GONE, editor.previewView.layerContainerView.findViewById<View>(image.layerId).visibility)
        layerRow(editor, "product").findViewById<View>(R.id.ic_lock).performClick()
        idle()
        assertTrue(editor.findLayerItem(image.layerId)!!.isLocked)
        assertFalse(editor.previewView.layerContainerView.findViewById<View>(image.layerId).isEnabled)
        // a second press of each turns it back
        layerRow(editor, "product").findViewById<View>(R.id.ic_eye).performClick()
        idle()
        layerRow(editor, "product").findViewById<View>(R.id.ic_lock).performClick()
        idle()
        assertTrue(editor.findLayerItem(image.layerId)!!.isShow)
        assertFalse(editor.findLayerItem(image.layerId)!!.isLocked)

        layerRow(editor, "product").performClick()
        waitFor { editor.binding.menuLayoutImage.isVisible }
        editor.binding.menuLayoutImage.findViewById<View>(R.id.option_duplicate).performClick()
        idle()
        val images = editor.layerItems.filterIsInstance<EditorMenuImageItem>()
        assertEquals(2, images.size)
        val copy = images.single { it.layerId != image.layerId }
        // The copy is put 0.05 to the right of the original's centre.
        assertEquals(image.transformInfo.centerX + 0.05f, editor.findLayerItem(copy.layerId)!!.transformInfo.centerX, 0.001f)
    }

    @Test
    fun imageMenuLockAndUnlockSwitchTheLayersLock() {
        val editor = openEditor("tpl_product_mug")
        val image = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        layerRow(editor, "product").performClick()
        waitFor { editor.binding.menuLayoutImage.isVisible }
        // The image menu's lock and its unlock button must switch the same isLocked flag both
        // ways.
        editor.binding.menuLayoutImage.findViewById<View>(R.id.option_lock).performClick()
        idle()
        assertTrue(editor.findLayerItem(image.layerId)!!.isLocked)
        editor.binding.menuLayoutImage.findViewById<View>(R.id.ll_lock_btn_unlock).performClick()
        idle()
        assertFalse(editor.findLayerItem(image.layerId)!!.isLocked)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun freeExportWatchesAdSavesToGalleryAndOpensSavedImage() {
        val app = RuntimeEnvironment.getApplication()
        val saved = ByteArrayOutputStream()
        // Uri of MediaStore image row 1, the row the first insert is expected to get. Writes to it
        // go into saved.
        val firstImage = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(app.contentResolver).registerOutputStream(firstImage, saved)
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val template = backendTemplate("tpl_product_mug")
        // The controller is kept, so the editor can be recreated later in the test.
        val controller = Robolectric.buildActivity(LayerEditorActivity::class.java, LayerEditorActivity.createEditorIntent(app, template)).setup()
        val editor = controller.get()
        waitFor { editor.layerItems.size == template.concepts.size }

        // This button's click brings up the SimpleDownloadImageFragment dialog, whose free-save
        // button is pressed next.
        editor.binding.btnFilpHorizontal.performClick()
        idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("SimpleDownloadImageFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_save_free).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }

        assertEquals(SaveImageActivity::class.java.name, next!!.component!!.className)
        @Suppress("DEPRECATION")
        val data = next!!.getParcelableExtra<SaveImageActivity.SaveData>("EXTRA_PARAMS")!!
        // The saved screen gets row 1's uri as the saved image.
        assertEquals(firstImage, data.saveImageResult.savedUri)
        val png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // The exported PNG's width-to-height ratio must be 1080:1440 (0.75), within 0.01.
        assertEquals(1080.0 / 1440.0, png.width.toDouble() / png.height, 0.01)
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        // The single insert puts the image in Pictures/ValvoTec.
        assertEquals("Pictures/ValvoTec", values.getAsString("relative_path"))
        // the saved image's project goes to the recent projects too
        waitFor { app.filesDir.resolve("recent_templates.txt").let { it.exists() && "\"tpl_product_mug\"" in it.readText() } }

        // the gallery's file gets the bytes the registered stream took
        app.contentResolver.query(firstImage, arrayOf("_data"), null, null, null)!!.use {
            it.moveToFirst()
            // Writes the captured bytes to the file path in the row's _data column, so the saved
            // screen has a real file to show and measure.
            java.io.File(it.getString(0)).apply { parentFile!!.mkdirs() }.writeBytes(saved.toByteArray())
        }
        val result = Robolectric.buildActivity(SaveImageActivity::class.java, next).setup().get()
        assertTrue(result.findViewById<View>(R.id.ivPreview).isShown)
        // Size in kilobytes with at most one decimal place. For example, 1536 bytes give "1.5" and
        // 153600 bytes give "150".
        val kb = java.text.DecimalFormat("#,##0.#").format(saved.size() / 1024.0)
        assertEquals("${png.width}x${png.height} · $kb KB", result.findViewById<TextView>(R.id.tvOutputInfo).text.toString())
        // Home on the saved screen brings the main screen back over the editor, also when the
        // editor was recreated (a rotation) while the saved screen was open
        val requestCode = generateSequence { shadowOf(editor).nextStartedActivityForResult }.last().requestCode
        val recreated = controller.recreate().get()
        result.findViewById<View>(R.id.btnHome).performClick()
        // Hands the saved screen's result to the recreated editor under the original request code.
        // Home must then start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        shadowOf(recreated).callOnActivityResult(requestCode, shadowOf(result).resultCode, null)
        val home = shadowOf(recreated).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun exportCarriesTheAppsMarkOnlyWhileTheWatermarkSwitchIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val marked = ByteArrayOutputStream()
        val plain = ByteArrayOutputStream()
        // Rows 1 and 2 take the first and second export, made with the watermark switch on and
        // then off.
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), marked)
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), plain)
        val editor = openEditor("tpl_product_mug")
        editor.reloadTemplate()
        waitFor { marked.size() > 0 }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Turning the settings switch off before the second reload must give an image that differs
        // from the marked one.
        settings.findViewById<CompoundButton>(R.id.watermarkSwitch).isChecked = false
        editor.reloadTemplate()
        waitFor { plain.size() > 0 }
        val markedPng = BitmapFactory.decodeByteArray(marked.toByteArray(), 0, marked.size())
        assertFalse(markedPng.sameAs(BitmapFactory.decodeByteArray(plain.toByteArray(), 0, plain.size())))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun proSaveWaitsForThePremiumScreenAndSavesOnItsOk() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), ByteArrayOutputStream()
        )
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val editor = openEditor("tpl_product_mug")
        editor.binding.btnFilpHorizontal.performClick()
        idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("SimpleDownloadImageFragment") as DialogFragment
        // The pro save starts PremiumPlanActivity with source select_save_option and nothing else
        // until that screen answers.
        dialog.requireView().findViewById<View>(R.id.btn_save_pro).performClick()
        idle()
        val plans = shadowOf(editor).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
        assertEquals("select_save_option", plans.getStringExtra("source"))
        assertNull(shadowOf(editor).nextStartedActivity)

        // An OK answer from the premium screen lets the save go on to SaveImageActivity.
        shadowOf(editor).receiveResult(plans, Activity.RESULT_OK, null)
        var next: Intent? = null
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(SaveImageActivity::class.java.name, next!!.component!!.className)
    }

    private fun layerRow(editor: LayerEditorActivity, title: String): View {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        // Matches on the row's title text among the rows currently laid out. first throws
        // NoSuchElementException when no row has that title.
        return rows.children.first { row -> row.findViewById<TextView>(R.id.title)?.text == title }
    }

    companion object {
        /**
         * Reads the template JSON from the test resources and parses it with the app's own Gson
         * instance. The !! fails the test at once when the file is missing.
         */
        fun backendTemplate(id: String): Template {
            val json = EditorTest::class.java.getResource("/backend/valvotec/templates/jsons/$id.json")!!.readText()
            return RemoteConfig.gson.fromJson(json, Template::class.java)
        }
    }
}
