/*
 * Robolectric tests drive the layer editor through its real views: the insert sheet's gallery,
 * graphics, stock and collection pages, the background menu, and the remove-background screen.
 * They then check the editor's layer list, the menu controller's background item, and pixels
 * rendered from the canvas background. Most tests follow the same order: click insert or replace,
 * find the page fragment by type with page or openTab, click a row from waitForTile, then wait
 * until the layer count, a uri or a bitmap changes. Work that finishes later is polled with
 * waitFor rather than asserted at once.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insertlayer.InsertLayerBottomSheetFragment
import coil.imageLoader
import collection.CollectionFragment
import ixvelio.app.valvotec.customview.SearchView
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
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
import org.robolectric.annotation.GraphicsMode
import qq.ColorPickerDialog

/** Inserting and replacing layers from the gallery, graphics and stock photos; the canvas background. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InsertTest {

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        // Stops the global Koin context so that no registered instance carries over into the next
        // test's setUp.
        stopKoin()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun galleryPhotoBecomesALayer() {
        val app = RuntimeEnvironment.getApplication()
        // READ_MEDIA_IMAGES is the Android 13+ permission and READ_EXTERNAL_STORAGE the older one,
        // so the gallery page can read MediaStore whichever model it checks.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE")
        val photo = putPhotoInGallery("beach.png", Color.BLUE)
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        idle()
        val gallery = page<GalleryFragment>(editor)
        // Tile 0 is the camera tile, as the camera test shows by clicking it, so the one inserted
        // photo sits at position 1.
        val tile = waitForTile(gallery.binding.rcvList, 1)
        tile.findViewById<View>(R.id.ivImage).performClick()
        idle()
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(RemovingBackgroundActivity::class.java.name, next.component!!.className)
        // The editor passes the picked MediaStore uri to the remove-background screen as the
        // intent data.
        assertEquals(photo, next.data)
        // the remove-background screen cuts the photo out and hands the cut-out back to the editor
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, next).setup().get()
        // The screen finishes itself once the cut-out is done, and only then is its result set.
        waitFor { removing.isFinishing }
        val result = shadowOf(removing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Robolectric does not route results between activities, so the recorded result is fed
        // back to the editor by hand.
        shadowOf(editor).receiveResult(next, result.resultCode, result.resultIntent)
        // tpl_product_mug opens with two layers (the replace test still counts 2), so a count of 3
        // means exactly one layer was added.
        waitFor { editor.layerItems.size == 3 }
        val added = editor.layerItems.filterIsInstance<EditorMenuImageItem>().last()
        // The layer's bitmap loads asynchronously, so a non-null value shows the cut-out actually
        // reached the layer view.
        waitFor { layerBitmap(editor, added.layerId) != null }
    }

    @Test
    fun cameraTileTakesAPhotoIntoTheAppsPicturesForTheRemoveBackgroundScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE")
        putPhotoInGallery("beach.png", Color.BLUE)
        // Registers a camera activity so that the capture intent resolves to an app.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } },
        )
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        idle()
        waitForTile(page<GalleryFragment>(editor).binding.rcvList, 0).performClick()
        idle()
        // The capture is started for a result, so it shows up in the for-result queue rather than
        // in nextStartedActivity.
        val capture = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // the camera app writes its photo through the shared uri into the app's Pictures folder
        @Suppress("DEPRECATION")
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(1) }
        // A null result intent is passed because the editor already knows the output uri it
        // supplied in EXTRA_OUTPUT.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null)
        idle()
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(RemovingBackgroundActivity::class.java.name, next.component!!.className)
        val photo = java.io.File(next.data!!.path!!)
        // The shared uri maps to a real file in the app's external Pictures directory, so its path
        // can be compared directly.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.parentFile)
        assertEquals(1, photo.length())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourRowPickerAndClearReplaceTheCanvasBackground() {
        val editor = openEditor("tpl_product_mug")
        val menu = openBackgroundMenu(editor)
        waitForTile(menu.binding.rvColor, 4).performClick()   // the row: picker, then #FFFFFF, #000000, #FFE601, #FA3232
        idle()
        // Choosing a colour also clears any background image uri.
        assertEquals("#FA3232", editor.menuController.backgroundItem.color)
        assertNull(editor.menuController.backgroundItem.uri)
        assertEquals(Color.parseColor("#FA3232"), canvasBackgroundPixel(editor))

        waitForTile(menu.binding.rvColor, 0).performClick()
        idle()
        val picker = editor.supportFragmentManager.fragments.filterIsInstance<ColorPickerDialog>().single()
        val dialog = picker.dialog as AlertDialog
        (dialog.findViewById<View>(android.R.id.custom) as ViewGroup).findEditText().setText("123456")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("#123456", editor.menuController.backgroundItem.color)
        assertEquals(Color.parseColor("#123456"), canvasBackgroundPixel(editor))

        // Clearing removes the colour, and the canvas falls back to white.
        menu.findViewById<View>(R.id.option_delete).performClick()
        idle()
        assertNull(editor.menuController.backgroundItem.color)
        assertEquals(Color.WHITE, canvasBackgroundPixel(editor))
        // Undo steps back one action: to #123456, not to the earlier #FA3232.
        editor.binding.btnUndo.performClick()
        idle()
        assertEquals("#123456", editor.menuController.backgroundItem.color)
    }

    @Test
    fun graphicBecomesALayer() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        // Tab 1 of the insert sheet is the graphics page.
        val graphic = openTab<GraphicFragment>(editor, 1)
        // graphics.json's first shape: sharp_geometric_08 (free)
        waitForTile(graphic.binding.rcvList, 0).performClick()
        waitFor { editor.layerItems.size == 3 }
        // isGraphic separates the new shape from the template's own image layer; single fails if
        // there is not exactly one.
        val added = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single { it.isGraphic }
        assertEquals("sharp_geometric_08", added.title)
        assertTrue("/valvotec/graphics/sharps/sharp_geometric_08.png" in added.uri.toString())
        waitFor { layerBitmap(editor, added.layerId) != null }
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp-xhdpi")   // a shorter phone: the shapes overflow the sheet
    fun tappingTheFirstCategoryAfterAFarOneScrollsTheGridBackToTheTop() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        val graphic = openTab<GraphicFragment>(editor, 1)
        val grid = graphic.binding.rcvList
        // Waits until the grid's content is taller than the grid, so the later scroll position
        // means something.
        waitFor { grid.computeVerticalScrollRange() > grid.height }
        waitForTile(graphic.binding.rcvCategory, 6).performClick()   // arrows, the last category
        idle()
        waitForTile(graphic.binding.rcvCategory, 0).performClick()   // sharps: only three shapes
        idle()
        // Position 0 fully visible means the grid was scrolled back to the top, not left at the
        // far category's offset.
        assertEquals(0, (grid.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition())
    }

    @Test
    fun stockPhotoFoundBySearchBecomesALayer() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        // Tab 2 is the stock photo page.
        val stock = openTab<StockFragment>(editor, 2)
        search(stock, "apple")
        waitForTile(stock.binding.rcvPhoto as RecyclerView, 0).performClick()
        waitFor { editor.layerItems.size == 3 }
        // The stock layer is identified by its title and by its uri path.
        val added = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single { it.title == "Sample User" }
        assertTrue("/valvotec/unsplash/red-apple.png" in added.uri.toString())
        waitFor { layerBitmap(editor, added.layerId) != null }
    }

    @Test
    fun stockSearchShowsTheFirstPageAndANewSearchReplacesIt() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        val stock = openTab<StockFragment>(editor, 2)
        val photos = stock.photoController as StockPhotoController
        search(stock, "light")
        // 13 photos match; Unsplash answers its first page of 10
        waitFor { photos.items.size == 10 }
        search(stock, "apple")
        // After the second search only the apple photo remains, so a new search replaces the list
        // instead of appending to it.
        waitFor { photos.items.map { it.id } == listOf("red-apple") }
        // a collection's photos: the title and back arrow show, and back returns to the collections
        search(stock, "")
        waitFor { (stock.collectionController as StockCollectionController).items.size == 3 }
        // Collection 1 is "City", which holds 4 photos.
        waitForTile(stock.binding.rcvCollection as RecyclerView, 1).performClick()
        waitFor { photos.items.size == 4 }
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerBottomSheetFragment>().single()
        assertTrue(sheet.binding.ivBack.isVisible)
        assertEquals("City", sheet.binding.title.text.toString())
        sheet.binding.ivBack.performClick()
        idle()
        assertTrue((stock.binding.rcvCollection as View).isVisible)
        assertFalse(sheet.binding.ivBack.isVisible)
    }

    @Test
    fun searchWithoutMatchesKeepsTheShownPhotos() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnInsert.performClick()
        val stock = openTab<StockFragment>(editor, 2)
        val photos = stock.photoController as StockPhotoController
        search(stock, "apple")
        waitFor { photos.items.size == 1 }
        search(stock, "cat")
        idle()
        // The view model keeps the new query even though nothing matched.
        assertEquals("cat", stock.getScreenViewModel().query)
        // The earlier result stays on screen and is not emptied.
        assertEquals(listOf("red-apple"), photos.items.map { it.id })
        assertTrue((stock.binding.rcvPhoto as View).isVisible)
    }

    @Test
    fun replacingAnImageLayerKeepsItsFrame() {
        val editor = openEditor("tpl_product_mug")
        val before = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        // Captures the frame before replacing, to compare afterwards.
        val frame = editor.findLayerItem(before.layerId)!!.transformInfo
        layerRow(editor, "product").performClick()
        waitFor { editor.binding.menuLayoutImage.isVisible }
        // Replace opens the same insert sheet, but a chosen tile now swaps the image instead of
        // adding a layer.
        editor.binding.menuLayoutImage.findViewById<View>(R.id.btn_replace).performClick()
        val graphic = openTab<GraphicFragment>(editor, 1)
        waitForTile(graphic.binding.rcvList, 3).performClick()   // new_tag_01
        // The same layerId is looked up, so a replacement keeps the layer's id and changes only
        // its uri.
        waitFor { (editor.findLayerItem(before.layerId) as EditorMenuImageItem).uri != before.uri }
        val after = editor.findLayerItem(before.layerId) as EditorMenuImageItem
        // Still 2 layers: the image was replaced, not added.
        assertEquals(2, editor.layerItems.size)
        assertTrue("new_tag_01" in after.uri.toString())
        assertTrue(after.wasReplaced)
        // Float coordinates are compared with a small tolerance; integer sizes must match exactly.
        assertEquals(frame.centerX, after.transformInfo.centerX, 0.001f)
        assertEquals(frame.centerY, after.transformInfo.centerY, 0.001f)
        assertEquals(frame.imageWidth, after.transformInfo.imageWidth)
        assertEquals(frame.imageHeight, after.transformInfo.imageHeight)
        assertEquals(frame.rotation, after.transformInfo.rotation, 0.001f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun collectionImageReplacesTheCanvasBackground() {
        val editor = openEditor("tpl_product_mug")
        openBackgroundMenu(editor).findViewById<View>(R.id.btn_replace).performClick()
        // In replace mode for the background, tab 0 is the collection page.
        val collection = openTab<CollectionFragment>(editor, 0)
        // backgrounds.json's first image: bg_peach
        waitForTile(collection.getItemRecyclerView(), 0).performClick()
        waitFor { "bg_peach.png" in editor.menuController.backgroundItem.uri.toString() }
        val png = InsertTest::class.java.getResourceAsStream("/backend/valvotec/backgrounds/colors/bg_peach.png")!!
        // The expected colour is the centre pixel of the same PNG, read from test resources.
        val peach = BitmapFactory.decodeStream(png).let { it.getPixel(it.width / 2, it.height / 2) }
        // Rendering happens after the image loads, so the pixel is polled.
        waitFor { canvasBackgroundPixel(editor) == peach }
        // Choosing an image clears the background colour.
        assertNull(editor.menuController.backgroundItem.color)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourChosenWhileAnImageStillLoadsStaysTheCanvasBackground() {
        val editor = openEditor("tpl_product_mug")
        val app = RuntimeEnvironment.getApplication()
        val png = java.io.File.createTempFile("background", ".png", app.cacheDir)
        val blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Writes an 8x8 solid blue PNG to the cache directory to serve as the slow background
        // image.
        png.outputStream().use { blue.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val background = editor.previewView.layerContainerView.backgroundView
        val item = editor.menuController.backgroundItem
        // Sets the background view's data directly, bypassing the menu and its undo history.
        background.setData(item.copy(uri = Uri.fromFile(png), color = null))
        // the image is decoded but not yet shown when the colour is chosen
        val cache = app.imageLoader.memoryCache!!
        // Polls the image loader's memory cache up to 300 times at 10 ms, about 3 s, until a key
        // contains the file path, meaning the image was decoded.
        repeat(300) { if (cache.keys.none { png.path in it.key }) Thread.sleep(10) }
        // The colour arrives after the decode, so this checks that the image's late display does
        // not paint over it.
        background.setData(item.copy(uri = null, color = "#FA3232"))
        idle()
        assertEquals(Color.parseColor("#FA3232"), canvasBackgroundPixel(editor))
    }

    /**
     * Types the query and fires the IME search action, as the keyboard's search key would.
     */
    private fun search(stock: StockFragment, query: String) {
        val field = (stock.binding.searchView as SearchView).binding.editText
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /** Selects the insert sheet's tab at [position] and gives its page. */
    private inline fun <reified T> openTab(editor: LayerEditorActivity, position: Int): T {
        // Idles first so the sheet opened by the caller's click exists before single() looks for
        // it; single() fails on zero or on two sheets.
        idle()
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerBottomSheetFragment>().single()
        waitForTile(sheet.binding.rcvTab, position).performClick()
        idle()
        return page<T>(editor)
    }

    /**
     * Layer views use the layer id as their view id. The bitmap is null until the image has
     * loaded.
     */
    private fun layerBitmap(editor: LayerEditorActivity, layerId: Int) =
        editor.previewView.layerContainerView.findViewById<LayerWrapperView>(layerId).bitmap

    private fun layerRow(editor: LayerEditorActivity, title: String): View {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        // Picks the first bound row with that title; first throws if no row on screen matches.
        return rows.children.first { row -> row.findViewById<TextView>(R.id.title)?.text == title }
    }

    private fun openBackgroundMenu(editor: LayerEditorActivity): EditorMenuBackgroundView {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        // Waits until the background row has been bound before clicking it, since rows appear
        // after the list is laid out.
        waitFor { rows.children.any { it.findViewById<TextView>(R.id.title)?.text == "background" } }
        rows.children.first { it.findViewById<TextView>(R.id.title)?.text == "background" }.performClick()
        waitFor { editor.binding.menuLayoutBackground.isVisible }
        return editor.binding.menuLayoutBackground
    }

    private fun canvasBackgroundPixel(editor: LayerEditorActivity): Int =
        editor.previewView.layerContainerView.backgroundView.renderBitmap(false, 20, 20)!!.getPixel(10, 10)

    private fun ViewGroup.findEditText(): EditText =
        children.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.findEditText() }

    private fun putPhotoInGallery(name: String, color: Int): Uri {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
        }
        // Inserts a MediaStore row first, then writes the PNG bytes through the uri the resolver
        // returned.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // a plain square of [color] on a white ground, so the cut-out finds an object
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            android.graphics.Canvas(this).drawRect(16f, 8f, 48f, 40f, android.graphics.Paint().apply { this.color = color })
        }
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    private inline fun <reified T> page(editor: LayerEditorActivity): T {
        var found: T? = null
        // Polls the activity's fragments until one of type T is attached, and returns the first
        // one found.
        waitFor { found = editor.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); found != null }
        return found!!
    }

    private fun waitForTile(list: RecyclerView, position: Int): View {
        // Calls layout with a fixed 1080x1920 px box on each poll so the RecyclerView binds view
        // holders for that area. A position outside what fits there never gets a holder.
        waitFor { list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
