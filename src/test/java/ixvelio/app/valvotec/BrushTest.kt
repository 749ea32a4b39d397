/*
 * Drives the background-removal editor under Robolectric with native graphics. openEditor writes a
 * 400x300 photo and a mask whose opaque rectangle covers the photo's dark square, then starts
 * RemoveBackgroundActivity with both packed in a RemovingImageData extra. Each test acts only
 * through the activity's views: strokes drawn on the editor view, the undo, redo, reset, done and
 * crop buttons, and the size slider. It then checks the brush view's stroke lists, its mask alpha
 * at view points (via maskAlphaAt), the editor view model, or the files handed back on done.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.core.view.children
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.crop.CropImageFragment
import ixvelio.app.valvotec.screen.removebg.crop.RatioItemView
import ixvelio.app.valvotec.screen.removebg.customview.BrushImageView
import ixvelio.app.valvotec.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The cut-out editor (erase/restore brush and crop), opened as the cut-out home opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushTest {

    @After
    fun tearDown() {
        // Runs after every test so that no Koin context started by this test's application is
        // still running when the next test's application starts.
        stopKoin()
    }

    @Test
    fun erasingAStrokeClearsTheMaskUndoRestoresItAndDoneReturnsTheEditedCutout() {
        val activity = openEditor()
        val brush = brushView(activity)
        // The centre of the image bounds in brush-view coordinates. It maps to pixel (200,150) of
        // the 400x300 image, which lies inside the mask's opaque rectangle (100..300 x 75..225),
        // so the first check expects alpha 255.
        val x = brush.imageBounds.centerX()
        val y = brush.imageBounds.centerY()
        assertEquals(255, maskAlphaAt(brush, x, y))

        // The drag runs from 60 left of the centre to 30 right of it along row y, so it passes
        // over the centre. This must record exactly one stroke and erase the mask there to alpha
        // 0.
        stroke(activity, x - 60f, x + 30f, y)
        assertEquals(1, brush.strokes.size)
        assertEquals(0, maskAlphaAt(brush, x, y))

        // Undo takes the only stroke off the list, and the redrawn mask is opaque again at the
        // centre. Redo puts the stroke back and clears it again.
        activity.findViewById<View>(R.id.btnUndo).performClick()
        assertTrue(brush.strokes.isEmpty())
        assertEquals(255, maskAlphaAt(brush, x, y))

        activity.findViewById<View>(R.id.btnRedo).performClick()
        assertEquals(0, maskAlphaAt(brush, x, y))

        // Done must finish the activity with RESULT_OK and a RemovingImageData in the "data"
        // extra, whose maskUri and rmbgUri are file uris of the saved PNGs.
        activity.findViewById<View>(R.id.btnDone).performClick()
        waitFor { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = IntentCompat.getParcelableExtra(shadow.resultIntent, "data", RemovingImageData::class.java)!!
        // The saved mask keeps the erased centre at alpha 0. At 3/10 of its height (row 90 when it
        // is 300 high), inside the opaque band 75..225 and well above the stroke, it stays at 255.
        val mask = BitmapFactory.decodeFile(result.maskUri.path)
        assertEquals(0, Color.alpha(mask.getPixel(mask.width / 2, mask.height / 2)))
        assertEquals(255, Color.alpha(mask.getPixel(mask.width / 2, mask.height * 3 / 10)))
        val cutout = BitmapFactory.decodeFile(result.rmbgUri.path)
        assertEquals(IMAGE_WIDTH, cutout.width)
        assertEquals(0, Color.alpha(cutout.getPixel(IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2)))
        // outside the object the cut-out stays transparent, inside the object (above the stroke) it is kept
        assertEquals(0, Color.alpha(cutout.getPixel(5, 5)))
        // Row 150 - 55 = 95 lies inside the dark square (rows 75..225) but 55 rows above the
        // stroke's line, so the brush left it opaque in the cut-out.
        assertEquals(255, Color.alpha(cutout.getPixel(IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2 - 55)))
    }

    @Test
    fun resetDropsTheStrokesAndRedoHistory() {
        val activity = openEditor()
        val brush = brushView(activity)
        val x = brush.imageBounds.centerX()
        val y = brush.imageBounds.centerY()
        // Two strokes, at the centre row and 40 above it. Undo then moves the second one to
        // redoStrokes, so each list holds one.
        stroke(activity, x - 60f, x + 30f, y)
        stroke(activity, x - 60f, x + 30f, y - 40f)
        activity.findViewById<View>(R.id.btnUndo).performClick()
        assertEquals(1, brush.strokes.size)
        assertEquals(1, brush.redoStrokes.size)

        // Reset must empty both the stroke list and the redo list and bring the mask back to fully
        // opaque where the first stroke had erased it.
        activity.findViewById<View>(R.id.btnReset).performClick()
        assertTrue(brush.strokes.isEmpty() && brush.redoStrokes.isEmpty())
        assertEquals(255, maskAlphaAt(brush, x, y))
    }

    @Test
    fun aNewStrokeAfterUndoLeavesNothingToRedo() {
        val activity = openEditor()
        val brush = brushView(activity)
        val x = brush.imageBounds.centerX()
        val y = brush.imageBounds.centerY()
        stroke(activity, x - 60f, x + 30f, y)
        stroke(activity, x - 60f, x + 30f, y - 40f)
        activity.findViewById<View>(R.id.btnUndo).performClick()
        // A new stroke after an undo empties redoStrokes. The redo that follows therefore changes
        // nothing: the list holds the first and third strokes (2), and row y - 40, whose stroke
        // was undone, keeps alpha 255.
        stroke(activity, x - 60f, x + 30f, y + 40f)

        activity.findViewById<View>(R.id.btnRedo).performClick()
        assertEquals(2, brush.strokes.size)
        assertEquals(255, maskAlphaAt(brush, x, y - 40f))
    }

    @Test
    fun theMaskReloadedByResetStaysAfterALaterLayout() {
        val activity = openEditor()
        val brush = brushView(activity)
        // The mask bitmap object that was loaded when the editor opened, kept so the test can see
        // when reset replaces it.
        val first = brush.maskBitmap
        stroke(activity, brush.imageBounds.centerX() - 60f, brush.imageBounds.centerX() + 30f, brush.imageBounds.centerY())
        activity.findViewById<View>(R.id.btnReset).performClick()
        // Reset loads the mask again as a new bitmap object, which the reference check detects.
        waitFor { brush.maskBitmap !== first }
        val reloaded = brush.maskBitmap

        // A later layout pass must keep the reloaded mask object rather than swap another bitmap
        // into maskBitmap.
        brush.requestLayout()
        idle()
        assertSame(reloaded, brush.maskBitmap)
    }

    @Test
    fun croppingToOneByOneGivesASquareImageAndMaskAndUndoGoesBack() {
        // The cropper asks the GPU (EGL) for its texture limit, which this host lacks: give it the
        // library's own fallback.
        com.canhub.cropper.BitmapUtils::class.java.getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 2048)
        val activity = openEditor()
        activity.findViewById<View>(R.id.btnCrop).performClick()
        waitFor { currentFragment(activity) is CropImageFragment }
        val crop = currentFragment(activity) as CropImageFragment
        // The crop view must have the whole 400-wide image before the ratio is applied, or the
        // crop would be computed on a partly loaded image.
        waitFor { crop.binding!!.cropImageView.wholeImageRect?.width() == IMAGE_WIDTH }
        // More than two ratio items must be laid out before the 1:1 item can be picked out by its
        // label text.
        waitFor { crop.binding!!.rvRatio.childCount > 2 }
        val oneByOne = crop.binding!!.rvRatio.children.map { it as RatioItemView }.first { it.ratioLabel.text == "1:1" }
        oneByOne.container.performClick()
        // Runs the main-looper work the ratio click posted, so the crop frame is square before
        // done is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        crop.binding!!.btnCropDone.performClick()

        waitFor { currentFragment(activity) is RemoveBackgroundMainEditorFragment }
        val editor = currentFragment(activity) as RemoveBackgroundMainEditorFragment
        // The crop lands in the editor view model's edit state, and a non-null cropRect shows that
        // it has been applied.
        waitFor { editor.getEditorViewModel().editFlow.value.cropRect != null }
        val model = editor.getEditorViewModel().editFlow.value
        val image = BitmapFactory.decodeFile(model.editingBitmapPath)
        val mask = BitmapFactory.decodeFile(model.maskBitmapPath)
        // The image and mask written after the crop are both square and the same size, and that
        // size equals the width of the crop rectangle.
        assertEquals(image.width, image.height)
        assertEquals(mask.width, mask.height)
        assertEquals(image.width, mask.width)
        assertEquals(image.width, model.cropRect!!.width())
        assertEquals(1, editor.getEditorViewModel().history.undoStack.size)

        // the crop is one step of the editor history: undo brings back the whole image
        activity.findViewById<View>(R.id.btnUndo).performClick()
        // After undo, the full 400-wide bitmap is back, under a different path from the cropped
        // one, and the crop waits on the redo stack.
        waitFor { editor.getEditorViewModel().editFlow.value.editingBitmap?.width == IMAGE_WIDTH }
        assertNotEquals(model.editingBitmapPath, editor.getEditorViewModel().editFlow.value.editingBitmapPath)
        assertEquals(1, editor.getEditorViewModel().history.redoStack.size)
    }

    @Test
    fun theCutOutIsFittedAndCentredInTheEditor() {
        val editor = openEditor().findViewById<View>(R.id.editorView)
        // a tap beside the photo, and the editor's layout of the image that follows it
        touch(editor, MotionEvent.ACTION_DOWN, 2f, 2f)
        touch(editor, MotionEvent.ACTION_UP, 2f, 2f)
        idle()
        // Renders the whole editor view into a bitmap of its own size, so that pixels can be read
        // at computed screen points.
        val shown = Bitmap.createBitmap(editor.width, editor.height, Bitmap.Config.ARGB_8888).also { editor.draw(Canvas(it)) }
        // the 400 x 300 photo fills the editor's width, centred in its height: its dark square
        // (100..300 x 75..225) is shown at that scale, the cut-away rest as the transparency grid
        val scale = editor.width / IMAGE_WIDTH.toFloat()
        // The image is scaled to the editor's width and centred vertically. For example, a
        // 720-pixel-wide editor gives scale 1.8, a shown height of 540, and top = (editor height -
        // 540) / 2.
        val top = (editor.height - IMAGE_HEIGHT * scale) / 2
        val dark = Color.rgb(30, 30, 60)
        // Photo pixels (105,80) and (295,220) lie just inside the corners of the dark square, so
        // the shown colour there is the square's own.
        assertEquals(dark, shown.getPixel((105 * scale).toInt(), (top + 80 * scale).toInt()))
        assertEquals(dark, shown.getPixel((295 * scale).toInt(), (top + 220 * scale).toInt()))
        // Photo pixel (95,150) is 5 pixels left of the square, where the mask is clear, so the
        // editor shows its transparency-grid colour there.
        assertEquals(editor.context.getColor(R.color.brush_transparent_grid), shown.getPixel((95 * scale).toInt(), (top + 150 * scale).toInt()))
    }

    @Test
    fun theSizeSliderSetsTheBrushSize() {
        val activity = openEditor()
        activity.findViewById<Slider>(R.id.sliderBrushSize).value = 60f
        // Setting the slider's value must reach the brush view's brushSize exactly, so the
        // tolerance is 0.
        assertEquals(60f, brushView(activity).brushSize, 0f)
    }

    /** Starts the editor as the cut-out home does: "data" holds the image and mask of a cut-out. */
    private fun openEditor(): RemoveBackgroundActivity {
        val app = RuntimeEnvironment.getApplication()
        // All test images go to files under filesDir/brush. mkdirs leaves an existing folder as it
        // is.
        val dir = File(app.filesDir, "brush").apply { mkdirs() }
        val image = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
        image.eraseColor(Color.rgb(240, 240, 240))
        // A light-grey ground with a dark square at 100..300 x 75..225; the crop and layout tests
        // rely on these coordinates.
        Canvas(image).drawRect(Rect(100, 75, 300, 225), android.graphics.Paint().apply { color = Color.rgb(30, 30, 60) })
        val mask = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
        // The mask is transparent everywhere except for an opaque white rectangle matching the
        // dark square exactly, so the cut-out starts as just the square.
        Canvas(mask).drawRect(Rect(100, 75, 300, 225), android.graphics.Paint().apply { color = Color.WHITE })
        val imageFile = File(dir, "image.png").also { f -> f.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val maskFile = File(dir, "mask.png").also { f -> f.outputStream().use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The full-image box is passed for both of the constructor's rectangle arguments.
        val box = Rect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT)
        val data = RemovingImageData(
            Uri.fromFile(imageFile), Uri.fromFile(maskFile), Uri.fromFile(imageFile),
            Uri.fromFile(imageFile), Uri.fromFile(maskFile), null, box, box,
        )
        val intent = Intent(app, RemoveBackgroundActivity::class.java).putExtra("data", data)
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        // The brush view needs both its mask and its cut-out bitmap before strokes or maskAlphaAt
        // can work, because maskAlphaAt reads cutoutBitmap with !!.
        waitFor {
            val brush = activity.findViewById<BrushImageView>(R.id.brushImageView)
            brush != null && brush.maskBitmap != null && brush.cutoutBitmap != null
        }
        return activity
    }

    private fun brushView(activity: Activity) = activity.findViewById<BrushImageView>(R.id.brushImageView)

    /**
     * The nav host's primary navigation fragment is the destination currently shown. The crop test
     * checks its type to follow navigation between the editor and the cropper.
     */
    private fun currentFragment(activity: RemoveBackgroundActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.removeBackgroundNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Drags one finger from ([fromX], [y]) to ([toX], [y]) over the editor (brush view coordinates, shown zoomed and panned). */
    private fun stroke(activity: Activity, fromX: Float, toX: Float, y: Float) {
        val editor = activity.findViewById<RemoveBackgroundEditorView>(R.id.editorView)
        // Maps a brush-view coordinate to an editor touch coordinate by adding the pan and then
        // multiplying by realZoom. For example, v = 100, pan = 10 and zoom = 2 give 220.
        fun shown(v: Float, pan: Float) = (v + pan) * editor.realZoom
        touch(editor, MotionEvent.ACTION_DOWN, shown(fromX, editor.panX), shown(y, editor.panY))
        // The move 30 past the start puts one point between the press and the end of the drag, so
        // the stroke has a path rather than just two points.
        touch(editor, MotionEvent.ACTION_MOVE, shown(fromX + 30f, editor.panX), shown(y, editor.panY))
        touch(editor, MotionEvent.ACTION_MOVE, shown(toX, editor.panX), shown(y, editor.panY))
        touch(editor, MotionEvent.ACTION_UP, shown(toX, editor.panX), shown(y, editor.panY))
    }

    /** Draws the brush view and gives the alpha of its mask under the view point ([x], [y]). */
    private fun maskAlphaAt(brush: BrushImageView, x: Float, y: Float): Int {
        // Draws the view into a throwaway bitmap first, so that cutoutBitmap reflects the current
        // strokes before it is read.
        brush.draw(Canvas(Bitmap.createBitmap(brush.width, brush.height, Bitmap.Config.ARGB_8888)))
        val mask = brush.cutoutBitmap!!
        // Subtracts the image bounds' top-left from the view point to get a bitmap pixel, which
        // treats one view unit as one pixel of the cut-out bitmap.
        return Color.alpha(mask.getPixel((x - brush.imageBounds.left).toInt(), (y - brush.imageBounds.top).toInt()))
    }

    private companion object {
        /**
         * Size of the test photo in pixels. Every pixel position the tests check is worked out
         * from these two values.
         */
        const val IMAGE_WIDTH = 400
        const val IMAGE_HEIGHT = 300
    }
}
