/*
 * Runs the image-picking and background-removal flow under Robolectric. putPhoto inserts a 200x160
 * PNG into MediaStore, the picker answers with its uri, and RemovingBackgroundActivity sends it to
 * the backend's rmbg endpoint. That activity answers with a RemovingImageData whose mask, object
 * crop and object box the tests check against the known square. Other tests follow that answer
 * from MainActivity into the cut-out home and its tiles, a template that needs a photo in
 * LayerEditorActivity, and the error dialogs for a photo without an object and for a server error.
 * Because Robolectric doesn't launch started activities, each next screen is built by hand from
 * the intent that was recorded.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.karumi.dexter.DexterActivity
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Image picker, background removal against the backend stand-in (POST api/rmbg/v1), the cut-out
 * home, and templates that need the user's photo. The photo is a dark square on a light ground.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutoutTest {

    /**
     * The test application, shared by the tests for the content resolver, permission grants,
     * preferences and intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The dark square of the photo, in its pixels. */
    private val shape = Rect(60, 40, 140, 120)

    @Before
    fun setUp() {
        startOnline()
        // Grants the media permission up front, so the picker lists photos without asking. The
        // permission test takes it back with denyPermissions.
        shadowOf(app).grantPermissions(READ_MEDIA)
        // Sets both flags in the snap_edit preferences before any activity starts. commit() writes
        // them at once, so the home reads them as already shown.
        app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putBoolean("IS_HOME_TUTORIAL_SHOWN", true)
            .putBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", true).commit()
    }

    @After
    fun tearDown() {
        // Clears the failure switch even when a test stops early, so the next test's removal
        // requests are not failed too.
        System.clearProperty(FAIL_RMBG)
        stopKoin()
    }

    @Test
    fun pickedPhotoGivesACutOutWhoseMaskHoldsTheShape() {
        val photo = putPhoto(withShape = true)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().get()
        var cell: View? = null
        // The picker cell only counts once findById finds it among shown views, which means the
        // photo grid has loaded.
        waitFor { cell = findById(picker.window.decorView, R.id.ivImage); cell != null }
        // the cell's safe click ignores clicks in the first second of the clock, as after the last click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickable(cell!!).performClick()
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker answers with the uri of the photo that was inserted, in the result intent's
        // data.
        assertEquals(photo, shadowOf(picker).resultIntent.data)

        val data = removeBackground(shadowOf(picker).resultIntent.data!!)
        // The object box must equal the square (60,40)-(140,120) of the photo.
        assertEquals(shape, data.objectBox)
        val mask = BitmapFactory.decodeFile(data.maskUri.path)
        assertEquals(200, mask.width)
        // ushr 24 takes the alpha byte: 0xFF at the square's centre (100,80) and 0 at (10,10) on
        // the light ground.
        assertEquals(0xFF, mask.getPixel(shape.centerX(), shape.centerY()) ushr 24)
        assertEquals(0, mask.getPixel(10, 10) ushr 24)
        // the object crop is the shape, opaque
        val cutout = BitmapFactory.decodeFile(data.objecturi.path)
        // The object crop is 80 pixels wide, the square's width. Its centre pixel is the square's
        // colour at full alpha.
        assertEquals(shape.width(), cutout.width)
        assertEquals(0xFF202020.toInt(), cutout.getPixel(cutout.width / 2, cutout.height / 2))
    }

    @Test
    fun pickerAsksForTheMediaPermissionThatTheManifestDeclares() {
        // With the permission denied, the picker has to ask for it, and the activity it starts to
        // do so is checked next.
        shadowOf(app).denyPermissions(READ_MEDIA)
        Robolectric.buildActivity(ImagePickerActivity::class.java).setup()
        val ask = shadowOf(app).nextStartedActivity
        assertNotNull(app.packageManager.resolveActivity(ask, 0)) // on a phone only a declared screen starts
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        // The Dexter screen starts the system permission request, whose name list must be exactly
        // READ_MEDIA_IMAGES.
        val asked = shadowOf(dexter).nextStartedActivity.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList()
        assertEquals(listOf(READ_MEDIA), asked)
        // Android refuses a permission that the manifest doesn't declare, without asking the user
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(declared.toList().containsAll(asked))
    }

    @Test
    fun addPhotoLeadsToTheCutOutHomeWithItsTiles() {
        val photo = putPhoto(withShape = true)
        val main = openHome()
        // Add photo starts the picker for a result, which pickAndRemoveBackground reads and
        // answers.
        main.findViewById<View>(R.id.vAddPhoto).performClick()
        val data = pickAndRemoveBackground(main, photo)

        // After the cut-out arrives, the home's navigation moves to homeTemplate and shows the
        // Edit cut-out tile.
        waitFor { navController(main).currentDestination?.id == R.id.homeTemplate && "Edit cut-out" in texts(main.window.decorView) }
        val texts = texts(main.window.decorView)
        assertTrue("AI background" in texts)
        // The template categories show up after the tiles, so they are waited for before the
        // cut-out image tile is checked.
        waitFor { "Your Product" in texts(main.window.decorView) } // the categories, with the cut-out
        val tile = findById(main.window.decorView, R.id.cutout_image) as ImageView
        assertNotNull(tile.drawable)

        clickable(find(main.window.decorView, "Edit cut-out")!!).performClick()
        // Edit cut-out starts RemoveBackgroundActivity for a result, carrying the same
        // RemovingImageData that the removal returned.
        val edit = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity", edit.component!!.className)
        assertEquals(data, edit.getParcelableExtra("data", RemovingImageData::class.java))

        clickable(find(main.window.decorView, "AI background")!!).performClick()
        // AI background starts the background generation screen with that same data.
        val generate = shadowOf(main).nextStartedActivity
        assertEquals("ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity", generate.component!!.className)
        assertEquals(data, generate.getParcelableExtra("data", RemovingImageData::class.java))

        // Back leaves the cut-out home for homeFragment.
        main.findViewById<View>(R.id.back).performClick()
        waitFor { navController(main).currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun templateNeedingAPhotoOpensInTheEditorWithTheCutOut() {
        val photo = putPhoto(withShape = true)
        val main = openHome()
        // Tapping the "Your Product" template starts the same pick-then-remove sequence as Add
        // photo.
        clickable(find(main.window.decorView, "Your Product")!!).performClick()
        val data = pickAndRemoveBackground(main, photo)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, intent.component!!.className)
        val template = intent.getParcelableExtra("data", Template::class.java)!!
        // The started editor's template maps "i1" to the object crop's uri, so that image is the
        // one that gets replaced.
        assertEquals(mapOf("i1" to data.objecturi.toString()), template.replaceMap)

        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        // The layer items are ready when there is one for each concept of the template.
        waitFor { editor.layerItems.size == template.concepts.size }
        val image = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        assertTrue(image.wasReplaced)
        // the layer's image is the editor's copy of the cut-out
        assertTrue(java.io.File(image.uri.path!!).readBytes().contentEquals(java.io.File(data.objecturi.path!!).readBytes()))
    }

    @Test
    fun photoWithoutAnObjectTellsSoAndCloseGoesBackToPicking() {
        val photo = putPhoto(withShape = false)
        // The home is kept as a controller, so that the intent sent on close can be delivered to
        // it later with newIntent.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Built directly with the photo uri as data, as the home would start it; the photo without
        // a square gives the backend no object.
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, Intent(app, RemovingBackgroundActivity::class.java).setData(photo)).setup().get()
        var dialog: View? = null
        // errorDialog returns null until the dialog's content is inflated, so the wait ends only
        // when the buttons can be clicked.
        waitFor { dialog = errorDialog(removing); dialog != null }
        assertEquals(app.getString(R.string.media_error_removal), dialog!!.findViewById<TextView>(R.id.tvContent).text.toString())

        dialog!!.findViewById<View>(R.id.vSecondary).performClick()
        waitFor { removing.isFinishing }
        val main = shadowOf(removing).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Close restarts MainActivity with KEY_SHOULD_PICK_IMAGE set to true, and sets no result
        // on the removal screen.
        assertTrue(main.getBooleanExtra("KEY_SHOULD_PICK_IMAGE", false))
        assertNull(shadowOf(removing).resultIntent)
        // the home under this screen takes the intent (singleTask clears what lies above it) and opens the picker
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(main.component!!, 0).launchMode)
        // Delivers the intent to the existing home the way a singleTask launch would. The home
        // must then start the picker.
        home.newIntent(main)
        var picker: Intent? = null
        waitFor { picker = shadowOf(home.get()).nextStartedActivity; picker != null }
        assertEquals(ImagePickerActivity::class.java.name, picker!!.component!!.className)
    }

    @Test
    fun serverErrorOffersRetryWhichRemovesTheBackground() {
        val photo = putPhoto(withShape = true)
        // With FAIL_RMBG set to "500", the removal request fails: the screen shows
        // media_error_server and stays open for a retry.
        System.setProperty(FAIL_RMBG, "500")
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, Intent(app, RemovingBackgroundActivity::class.java).setData(photo)).setup().get()
        var dialog: View? = null
        waitFor { dialog = errorDialog(removing); dialog != null }
        assertEquals(app.getString(R.string.media_error_server), dialog!!.findViewById<TextView>(R.id.tvContent).text.toString())
        assertFalse(removing.isFinishing)

        // Cleared before the retry, so the second request succeeds and the screen finishes with
        // RESULT_OK and the square's box.
        System.clearProperty(FAIL_RMBG)
        dialog!!.findViewById<View>(R.id.vPrimary).performClick()
        waitFor { removing.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(removing).resultCode)
        val data = shadowOf(removing).resultIntent.getParcelableExtra("data", RemovingImageData::class.java)!!
        assertEquals(shape, data.objectBox)
    }

    /** Feeds the picker's answer ([photo]) to [main], runs the remove-background screen it starts, and feeds its answer back. */
    private fun pickAndRemoveBackground(main: MainActivity, photo: Uri): RemovingImageData {
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        // Answers the picker's request as if a photo had been chosen, which makes the home start
        // the removal screen.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        waitFor { true }
        val removal = shadowOf(main).nextStartedActivityForResult
        assertEquals(RemovingBackgroundActivity::class.java.name, removal.intent.component!!.className)
        assertEquals(photo, removal.intent.data)
        // Runs the removal screen separately, because the started intent alone does nothing here.
        // Its data is then fed back as the home's result.
        val data = removeBackground(photo)
        shadowOf(main).receiveResult(removal.intent, Activity.RESULT_OK, Intent().putExtra("data", data))
        waitFor { true }
        return data
    }

    /** Runs the remove-background screen on [photo] and returns the cut-out it answers with. */
    private fun removeBackground(photo: Uri): RemovingImageData {
        val intent = Intent(app, RemovingBackgroundActivity::class.java).setData(photo)
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, intent).setup().get()
        waitFor { removing.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(removing).resultCode)
        return shadowOf(removing).resultIntent.getParcelableExtra("data", RemovingImageData::class.java)!!
    }

    /** A 200x160 light-grey photo, with a dark square at [shape] when [withShape], put into MediaStore. */
    private fun putPhoto(withShape: Boolean): Uri {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0xFFEEEEEE.toInt())
        // Rect(shape) draws a copy of the square's bounds, in the same colour the cut-out test
        // expects.
        if (withShape) Canvas(bitmap).drawRect(Rect(shape), Paint().apply { color = 0xFF202020.toInt() })
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        // The resolver's insert gives the new row's uri, and the PNG bytes are then written
        // through that uri.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    /**
     * Looks for the DialogFragment tagged "error" and returns its window's decor view only once it
     * holds vPrimary. It returns null while there is no dialog, no window or no inflated content.
     */
    private fun errorDialog(activity: RemovingBackgroundActivity): View? =
        (activity.supportFragmentManager.findFragmentByTag("error") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
            ?.takeIf { it.findViewById<View>(R.id.vPrimary) != null }

    private fun openHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home counts as ready once the "Your Product" category text is shown.
        waitFor { "Your Product" in texts(main.window.decorView) }
        return main
    }

    private fun navController(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) as NavHostFragment).navController


    /**
     * Searches depth first and returns the first match in child order. It skips whole subtrees
     * that are not shown, so hidden views with the same id are never returned.
     */
    private fun findById(v: View, id: Int): View? {
        if (!v.isShown) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findById(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The view, or the nearest parent that takes clicks, as a finger on it would reach. */
    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v ?: throw AssertionError("nothing takes the click")
    }

    private companion object {
        /**
         * System property read on the backend side: its value sets the failure for the rmbg path,
         * and tearDown clears it.
         */
        const val FAIL_RMBG = "stubs.backend.fail:/api/rmbg/v1"
        const val READ_MEDIA = "android.permission.READ_MEDIA_IMAGES"
    }
}
