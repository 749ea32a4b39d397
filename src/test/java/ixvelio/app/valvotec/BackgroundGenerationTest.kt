/*
 * Robolectric tests of the background-generation screen and of the editor's regenerate action,
 * with the backend's replies switched through system properties. Each test writes solid-colour
 * PNGs into the app's images folder to form a cut-out, opens BackgroundGenerationActivity with it,
 * and polls the view model, the progress label and the recycler's children until the expected
 * tiles appear. Some tests go on from a tile into LayerEditorActivity, and one calls the Retrofit
 * API directly to check timeouts. setUp starts online and tearDown stops Koin, so each test gets a
 * fresh dependency graph.
 */
package ixvelio.app.valvotec

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.facebook.appevents.j
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundItemView
import ixvelio.app.valvotec.screen.backgroundgeneration.GenerateMoreItemView
import ixvelio.app.valvotec.screen.backgroundgeneration.GenerationState
import ixvelio.app.valvotec.screen.backgroundgeneration.ResizeBottomSheetFragment
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import app.layer.LayerWrapperView
import auth.token.SubscriptionRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** AI background generation for a cut-out (the stand-in backend generates), and "Regenerate" in the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundGenerationTest {

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun cutOutGetsFourGeneratedTilesAndProgressReachesFourOfFour() {
        val screen = openGeneration().get()
        // Waits on the label and the laid-out tiles together, so the asserts below see a finished
        // first round of four.
        waitFor { screen.binding.progressLabel.text.toString() == "4/4" && tiles(screen).size == 4 }
        // These items are the templates behind the tiles, and !! fails the test if none exist yet.
        val templates = screen.viewModel.getCurrentItems()!!
        assertEquals(4, templates.size)
        // every tile's background is a generated image stored on the device
        assertTrue(templates.all { j.fileExists(it.background?.image?.path) })
        // The progress row is hidden once the round has ended.
        assertFalse(screen.binding.progressContainer.isVisible)
        // the retouched object replaces the cut-out in every template
        waitFor { screen.viewModel.getCurrentItems()!!.all { it.concepts.single().image!!.path != objectPath } }

        // the upgrade button opens the premium plans for this screen
        screen.binding.upgradePlanButton.performClick()
        // The click starts the plans screen, and the "source" extra names where it came from.
        val plans = shadowOf(screen).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
        assertEquals("background_generation", plans.getStringExtra("source"))
    }

    @Test
    fun generateMoreAddsTheNextFourStyles() {
        val screen = openGeneration().get()
        // The Generate More item is found as its own view type and has to exist before it is
        // clicked.
        waitFor { screen.binding.progressLabel.text.toString() == "4/4" && generateMore(screen) != null }
        generateMore(screen)!!.performClick()
        // A second round of four tiles brings the count to 8/8.
        waitFor { screen.binding.progressLabel.text.toString() == "8/8" }
        val templates = screen.viewModel.getCurrentItems()!!
        // Eight distinct style ids show that the second round used new styles and did not repeat
        // any.
        assertEquals(8, templates.map { it.background!!.generationStyleId }.distinct().size)
        assertTrue(templates.all { j.fileExists(it.background?.image?.path) })
    }

    @Test
    fun resizeSheetRegeneratesAtTheChosenRatio() {
        val screen = openGeneration().get()
        waitFor { screen.binding.progressLabel.text.toString() == "4/4" && tiles(screen).size == 4 }
        // ivResize opens the sheet, and idle lets the fragment transaction run before the sheet is
        // looked up.
        screen.binding.ivResize.performClick()
        idle()
        // single() fails if the sheet is missing or is shown twice.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ResizeBottomSheetFragment>().single()
        // the white templates' second size, Portrait 4:5
        sheet.binding.rcvOptions.getChildAt(1).performClick()
        idle()
        // 1080x1350 reduces to 4:5; every item must switch to this ratio and also have a stored
        // image.
        val portrait = AspectRatio(1080, 1350)
        waitFor {
            val items = screen.viewModel.getCurrentItems().orEmpty()
            items.size == 4 && items.all { it.aspectRatio == portrait && j.fileExists(it.background?.image?.path) }
        }
        val generated = screen.viewModel.getCurrentItems()!!.first().background!!.image!!.path!!
        // inJustDecodeBounds reads only the image size and does not decode the pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(generated, this) }
        // The file is taller than it is wide, so the generated image itself follows the new ratio,
        // not just the item's field.
        assertTrue(size.outWidth < size.outHeight)
    }

    @Test
    fun tileOpensTheEditorWithThatBackgroundAndTheObjectLayer() {
        val screen = openGeneration().get()
        waitFor { screen.binding.progressLabel.text.toString() == "4/4" && tiles(screen).size == 4 }
        // Picks the first tile whose requiredPro is not true, so a null value counts as free and
        // the click does not take the premium path.
        val tile = tiles(screen).first { it.item.requiredPro != true }
        val chosen = tile.item
        tile.performClick()
        idle()
        // Tapping the tile opens exactly one dialog, and its confirm button starts the editor.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(LayerEditorActivity::class.java.name, next!!.component!!.className)

        // The captured intent is replayed into a new editor activity, because Robolectric does not
        // start it by itself.
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, next).setup().get()
        // The editor is ready when it has one layer and the background has a URI.
        waitFor { editor.layerItems.size == 1 && editor.menuController.backgroundItem.uri != null }
        val background = editor.menuController.backgroundItem
        // The background keeps the style id of the chosen tile.
        assertEquals(chosen.background!!.generationStyleId, background.generationStyleId)
        // the background is the tile's image enlarged by the backend's enhance, stored on the device
        assertTrue(width(background.uri!!.path!!) > width(chosen.background!!.image!!.path!!))
        // There must be exactly one image layer, titled "object" as in the cut-out data, and
        // backed by a file that exists.
        val objectLayer = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        assertEquals("object", objectLayer.title)
        assertTrue(File(objectLayer.uri.path!!).exists())
        // once loading ends the canvas shows the object at its box in its own colour (not as a darkened sample)
        val canvas = editor.previewView.layerContainerView
        // The layer's view is found by using its layerId as the view id.
        val layer = canvas.findViewById<LayerWrapperView>(objectLayer.layerId)
        waitFor { layer.bitmap != null && canvas.backgroundView.bitmap != null }
        // The extra idle lets pending work settle before the canvas is drawn into the snapshot.
        idle()
        // The whole canvas is drawn into a bitmap of the same size so that pixels can be sampled.
        val shown = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(Canvas(it)) }
        // The object PNGs are solid red, so both the centre and the point at a quarter of the
        // width and three fifths of the height must read exactly Color.RED.
        assertEquals(Color.RED, shown.getPixel(shown.width / 2, shown.height / 2))
        assertEquals(Color.RED, shown.getPixel(shown.width / 4, shown.height * 3 / 5))
    }

    @Test
    fun regenerateReplacesTheBackgroundAndUndoRestoresIt() {
        val data = cutout()
        // A real style id from the API is needed so the background carries a style that regenerate
        // can use again.
        val styleId = firstStyleId()
        // A one-concept 1000x1000 template whose background is a 300x300 green PNG tagged with
        // that style id.
        val template = Template(
            id = "bgen_test",
            aspectRatio = ixvelio.app.valvotec.data.template.AspectRatio(1000, 1000),
            background = ixvelio.app.valvotec.data.template.Background(
                image = ixvelio.app.valvotec.data.template.Image(png("bg.png", 300, 300, Color.GREEN).toString(), 1000f, 1000f),
                generationStyleId = styleId,
            ),
            concepts = listOf(com.bumptech.glide.e_2.cutoutConcept(data, ixvelio.app.valvotec.data.template.AspectRatio(1000, 1000))),
        )
        val intent = LayerEditorActivity.intentForTemplateGen(RuntimeEnvironment.getApplication(), template)
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        waitFor { editor.layerItems.size == 1 && editor.menuController.backgroundItem.uri != null }
        // Kept to check both that regenerate changes the URI and that undo brings it back.
        val before = editor.menuController.backgroundItem.uri

        // The background's row in the layer list is found by its title and tapped, which shows the
        // background menu.
        layerRow(editor, editor.menuController.backgroundItem.title).performClick()
        waitFor { editor.binding.menuLayoutBackground.isVisible }
        val regenerate = editor.binding.menuLayoutBackground.findViewById<TextView>(R.id.generate_background)
        assertTrue(regenerate.isVisible)
        regenerate.performClick()
        // Generation has ended when the URI has changed and the button text is back to the
        // regenerate label.
        waitFor { editor.menuController.backgroundItem.uri != before && regenerate.text.toString() == editor.getString(R.string.regenerate_background) }
        assertTrue(File(editor.menuController.backgroundItem.uri!!.path!!).exists())
        // Regenerating keeps the same style id.
        assertEquals(styleId, editor.menuController.backgroundItem.generationStyleId)

        // One undo step restores the previous background URI.
        editor.binding.btnUndo.performClick()
        idle()
        assertEquals(before, editor.menuController.backgroundItem.uri)
    }

    @Test
    fun noStylesLeaveTheScreenEmpty() {
        // This property makes the backend return no styles, and finally clears it so later tests
        // are not affected.
        System.setProperty("stubs.backend.styles.empty", "true")
        try {
            val screen = openGeneration().get()
            // With no styles the state becomes EMPTY, and the screen stays open with no tiles and
            // no progress row.
            waitFor { screen.viewModel.generationState.value == GenerationState.EMPTY }
            idle()
            assertTrue(tiles(screen).isEmpty())
            assertFalse(screen.binding.progressContainer.isVisible)
            assertFalse(screen.isFinishing)
        } finally {
            System.clearProperty("stubs.backend.styles.empty")
        }
    }

    @Test
    fun serverErrorOnEveryTileClosesTheScreen() {
        // Every request under /api/bgen/v1 now gets a 500 reply, and finally clears this again.
        System.setProperty("stubs.backend.fail:/api/bgen/v1", "500")
        try {
            val screen = openGeneration().get()
            // When every tile fails the screen finishes, and no item may have a generated file.
            waitFor { screen.isFinishing }
            assertTrue(screen.viewModel.getCurrentItems().orEmpty().none { j.fileExists(it.background?.image?.path) })
        } finally {
            System.clearProperty("stubs.backend.fail:/api/bgen/v1")
        }
    }

    @Test
    fun enhanceRequestsGetTwiceTheConnectTimeout() {
        val readTimeouts = mutableListOf<Int>()
        // Copies the app's client and adds a network interceptor that records each call's read
        // timeout.
        val client = GlobalContext.get().get<OkHttpClient>().newBuilder()
            .addNetworkInterceptor { readTimeouts += it.readTimeoutMillis(); it.proceed(it.request()) }.build()
        // Retrofit is rebuilt over that client, so the calls of the app's API interface pass
        // through the interceptor.
        val api = GlobalContext.get().get<Retrofit>().newBuilder().client(client).build().create(SubscriptionRepository::class.java)
        val image = MultipartBody.Part.createFormData("input_image", "object.png", File(png("object.png", 200, 100, Color.RED).path!!).asRequestBody())
        runBlocking { api.enhanceImage(image, MultipartBody.Part.createFormData("zoom_factor", "4")) }
        // The last recorded read timeout must be twice the connect timeout; a 10000 ms connect
        // timeout, for example, must give 20000 ms.
        assertEquals(2 * client.connectTimeoutMillis, readTimeouts.last())
    }

    private fun openGeneration(): ActivityController<BackgroundGenerationActivity> {
        // the intent the cut-out home's generate tile builds
        val intent = Intent(RuntimeEnvironment.getApplication(), BackgroundGenerationActivity::class.java)
            .putExtra("data", cutout())
        // setup() runs create, start and resume; the controller is returned, and callers take the
        // activity with get().
        return Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup()
    }

    /**
     * The object.png written by cutout(); the retouch check expects every concept to point
     * somewhere else.
     */
    private val objectPath get() = File(RuntimeEnvironment.getApplication().filesDir, "images/object.png").absolutePath

    /** A remove-background result as the cut-out flow writes it: files in the app's image folder, named by their paths. */
    private fun cutout(): RemovingImageData {
        // The origin, mask and removed-background images are 400x300, and the object is 200x100,
        // the size of its box Rect(100,100,300,200).
        val origin = png("origin.png", 400, 300, Color.BLUE)
        val mask = png("mask.png", 400, 300, Color.WHITE)
        val rmbg = png("rmbg.png", 400, 300, Color.RED)
        val obj = png("object.png", 200, 100, Color.RED)
        val objectMask = png("object_mask.png", 200, 100, Color.WHITE)
        // Arguments follow the constructor order: five URIs, the title "object", the full image
        // rect and the object's box.
        return RemovingImageData(origin, mask, rmbg, obj, objectMask, "object", Rect(0, 0, 400, 300), Rect(100, 100, 300, 200))
    }

    private fun png(name: String, w: Int, h: Int, color: Int): Uri {
        // mkdirs creates the images folder on first use, and a file with the same name is
        // overwritten, so each call rewrites object.png.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "images/$name").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Uri.parse of a bare absolute path gives a URI with no scheme whose path is the file
        // path, which the asserts read back.
        return Uri.parse(file.absolutePath)
    }

    /** The first style the stand-in offers, read through the app's own API client. */
    private fun firstStyleId(): String = runBlocking {
        // The !! calls fail the test if the body or the style list is missing, and first() throws
        // if the list is empty.
        GlobalContext.get().get<SubscriptionRepository>().fetchBackgroundStyles().body()!!.styles!!.first().styleId
    }

    private fun width(path: String) =
        BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(path, this) }.outWidth

    private fun tiles(screen: BackgroundGenerationActivity) =
        screen.binding.recyclerView.children.filterIsInstance<BackgroundItemView>().toList()

    private fun generateMore(screen: BackgroundGenerationActivity) =
        screen.binding.recyclerView.children.filterIsInstance<GenerateMoreItemView>().firstOrNull()

    private fun layerRow(editor: LayerEditorActivity, title: String): View {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        // first() throws if no row has the given title, and rows without a title view never match
        // because of the null-safe call.
        return rows.children.first { row -> row.findViewById<TextView>(R.id.title)?.text == title }
    }
}
