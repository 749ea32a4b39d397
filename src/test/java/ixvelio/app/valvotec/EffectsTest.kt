/*
 * Robolectric tests that drive the layer editor through its menus and sliders, then check both the
 * layer's model item and the pixels it renders. Most tests open a template, pick an image layer by
 * title with selectImage, open a submenu with clickMenu and wait for its view, then act with drag
 * or a click. Pixel checks go through opaquePixels, which keeps only fully opaque pixels, so
 * blended edges and transparent areas never enter a comparison. pixelsAroundLayer counts what
 * shadow and outline add outside the main image, and Koin is stopped after each test so the next
 * setUp can start it again.
 */
package ixvelio.app.valvotec

import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.bitmap.LayerRenderer
import app.catalog.RecentTemplateStore
import com.google.android.material.slider.Slider
import effects.BrightnessEffect
import effects.VignetteEffect
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import layerchange.LayerChange
import app.editor.actions.DismissEvent
import app.editor.actions.IdleState
import app.layer.LayerWrapperView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Layer effects in the editor: adjust, shadow, outline, transform, recolour, auto-light. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EffectsTest {

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        // Koin keeps its container in a global context; stopping it here lets the next test's
        // setup start a new one without clashing with this one.
        stopKoin()
    }

    @Test
    fun brightnessPlus50BrightensTheLayerAndUndoRestoresIt() {
        val editor = openEditor("tpl_sale_flash")
        val layer = selectImage(editor, "tag")
        // The export is taken before any change so the same kind of export can be compared after
        // the slider moves and again after undo.
        val before = layer.exportBitmap(true)!!
        clickMenu(editor, R.id.option_adjust)
        waitFor { editor.binding.layerAdjustView.isVisible }

        // drag reads the range from the Slider itself, so 50 lands at 50 whatever its bounds; the
        // model value is then checked with a tolerance of 1 because a touch position maps back to
        // a float.
        drag(editor.binding.layerAdjustView.findViewById(R.id.slider)!!, 50f)
        val brightness = editor.findLayerItem(layer.id)!!.adjusts.single { it.id == "brightness" }.value
        assertEquals(50f, brightness, 1f)
        val after = layer.exportBitmap(true)!!
        // Brightening by 50 must raise the mean grey level of the opaque pixels by more than 10
        // out of 255.
        assertTrue(meanOfOpaque(after) > meanOfOpaque(before) + 10)

        editor.binding.btnUndo.performClick()
        // Undo is awaited until the opaque pixels equal the first export exactly, and only then is
        // every adjust expected back at its default.
        waitFor { sameOpaquePixels(layer.exportBitmap(true)!!, before) }
        assertTrue(editor.findLayerItem(layer.id)!!.adjusts.all { it.value == it.defaultValue })
    }

    @Test
    fun shadowAndOutlineShowAroundTheLayer() {
        val editor = openEditor("tpl_sale_flash")
        val layer = selectImage(editor, "tag")
        // With no effect applied, the full drawing adds nothing outside the layer's own image.
        assertEquals(0, pixelsAroundLayer(layer))

        clickMenu(editor, R.id.btn_shadow)
        waitFor { editor.binding.layerSubMenuShadow.isVisible }
        // Idling after the submenu appears gives the default shadow time to be applied and drawn
        // before it is checked.
        idle()
        assertEquals(LayerShadow.BelowRight, editor.findLayerItem(layer.id)!!.shadow)
        val shadowed = pixelsAroundLayer(layer)
        assertTrue(shadowed > 100)

        // Undo removes the shadow, so the outline count below cannot be inflated by shadow pixels;
        // the layer is then selected again before the outline menu is opened.
        editor.binding.btnUndo.performClick()
        idle()
        selectImage(editor, "tag")
        clickMenu(editor, R.id.btn_outline)
        waitFor { editor.binding.layerSubMenuOutline.isVisible }
        idle()
        assertEquals(LayerOutline.Default, editor.findLayerItem(layer.id)!!.outline)
        assertTrue(pixelsAroundLayer(layer) > 100)
        // the outline is drawn all around the shape: on both sides of the layer's own pixels
        val main = layer.mainView.renderBitmap(true)!!
        // the whole layer: shadow, outline and main drawn on a canvas of the view's size
        val full = Bitmap.createBitmap(main.width, main.height, Bitmap.Config.ARGB_8888)
        kotlinx.coroutines.runBlocking { layer.drawAsync(android.graphics.Canvas(full)) }
        // y is the middle of the rows holding opaque pixels, e.g. opaque rows 40..120 give y = 80.
        val y = opaqueRows(main).let { (it.first + it.last) / 2 }
        val row = (0 until main.width).filter { Color.alpha(main.getPixel(it, y)) == 255 }
        // Three pixels left of the leftmost and right of the rightmost opaque pixel in that row
        // must carry alpha in the full drawing, so the outline must reach both sides, not just
        // one.
        assertTrue(Color.alpha(full.getPixel(row.first() - 3, y)) > 0 && Color.alpha(full.getPixel(row.last() + 3, y)) > 0)
    }

    @Test
    fun outlineWidenedWithTheSliderMatchesOneDrawnAtThatSize() {
        val editor = openEditor("tpl_sale_flash")
        val layer = selectImage(editor, "tag")
        clickMenu(editor, R.id.btn_outline)
        waitFor { editor.binding.layerSubMenuOutline.isVisible }
        idle()
        // drag maps 20 onto the size slider's track, and the model's outline size must become the
        // integer 20.
        drag(editor.binding.layerSubMenuOutline.findViewById(R.id.slider_size)!!, 20f)
        idle()
        val outline = editor.findLayerItem(layer.id)!!.outline
        assertEquals(20, outline.size)
        // A fresh outline is rendered from the layer's bitmap with the model's outline; sameAs
        // requires the bitmap shown by outlineView to match it in config, size and every pixel.
        val fresh = LayerRenderer.createOutlineBitmap(layer.bitmap, outline, null) {}!!
        assertTrue(layer.outlineView.bitmap!!.sameAs(fresh))
    }

    @Test
    fun flipHorizontalMirrorsTheLayer() {
        val editor = openEditor("tpl_product_mug")
        val layer = selectImage(editor, "product")
        val before = layer.mainView.renderBitmap(true)!!
        clickMenu(editor, R.id.option_transform)
        waitFor { editor.binding.layerSubMenuTransform.isVisible }
        editor.binding.layerSubMenuTransform.findViewById<View>(R.id.transform_flip_horizontal)!!.performClick()
        idle()

        // A horizontal flip is stored as a negative scaleX in the item's transformInfo.
        assertTrue(editor.findLayerItem(layer.id)!!.transformInfo.scaleX < 0)
        val after = layer.mainView.renderBitmap(true)!!
        // the layer is centred at x = 0.5 without rotation: each pixel's colour moves to the mirrored column
        var compared = 0
        // Every fourth row and column is sampled; column x is compared with column width - 1 - x,
        // e.g. with width 200, x = 10 pairs with 189.
        for (y in 0 until before.height step 4) for (x in 0 until before.width step 4) {
            val a = before.getPixel(x, y)
            // A pair is skipped unless both pixels are fully opaque, so edge pixels blended with
            // transparency never count.
            if (Color.alpha(a) < 255) continue
            val b = after.getPixel(before.width - 1 - x, y)
            if (Color.alpha(b) < 255) continue
            // Red and blue may each differ by less than 40 between the pixel and its mirror.
            assertTrue(kotlin.math.abs(Color.red(a) - Color.red(b)) < 40 && kotlin.math.abs(Color.blue(a) - Color.blue(b)) < 40)
            compared++
        }
        // More than 100 compared pairs are required, so the loop cannot pass by skipping every
        // pixel.
        assertTrue(compared > 100)
        // The flipped render must still show opaque pixels and differ from the unflipped one.
        assertTrue(opaqueCount(after) > 0 && !sameOpaquePixels(after, before))
    }

    @Test
    fun graphicTakesTheChosenColour() {
        val editor = openEditor("tpl_quote_dream")
        val layer = selectImage(editor, "star")
        val colors = editor.binding.menuLayoutImage.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_color)!!
        assertTrue(colors.isShown)
        // the first cell opens the picker; the fourth swatch is #FA3232
        colors.getChildAt(4).performClick()
        // The chosen colour is expected first on the model item as a hex string, and later in the
        // layer's bitmap.
        waitFor { (editor.findLayerItem(layer.id) as EditorMenuImageItem).color == "#FA3232" }
        waitFor {
            val bitmap = layer.bitmap
            // Masking with 0xFFFFFF drops the alpha byte, so every opaque pixel must have exactly
            // RGB 0xFA3232, and at least one opaque pixel must exist.
            bitmap != null && opaquePixels(bitmap).let { it.isNotEmpty() && it.all { c -> c and 0xFFFFFF == 0xFA3232 } }
        }
    }

    @Test
    fun autoLightReplacesTheImageWithTheServersAnswer() {
        val editor = openEditor("tpl_product_mug")
        val layer = selectImage(editor, "product")
        // copy makes a separate immutable snapshot, so later changes to layer.bitmap cannot alter
        // the reference.
        val original = layer.bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
        clickMenu(editor, R.id.btn_auto_light)
        waitFor { (editor.findLayerItem(layer.id) as EditorMenuImageItem).isAutoLightOn }
        val item = editor.findLayerItem(layer.id) as EditorMenuImageItem
        // The server's answer is the file that autoLightUri points to; it is decoded so the
        // layer's new bitmap can be compared with it.
        val answer = android.graphics.BitmapFactory.decodeFile(item.autoLightUri!!.path)
        // The test first waits for the bitmap to change, then requires its opaque pixels to equal
        // the decoded answer.
        waitFor { layer.bitmap != null && !sameOpaquePixels(layer.bitmap!!, original) }
        assertTrue(sameOpaquePixels(layer.bitmap!!, answer))
        assertTrue(editor.binding.btnUndo.isEnabled)

        // off shows the original image again
        clickMenu(editor, R.id.btn_auto_light)
        // A second press is expected to clear the flag and then bring back the snapshot's pixels.
        waitFor { !(editor.findLayerItem(layer.id) as EditorMenuImageItem).isAutoLightOn }
        waitFor { layer.bitmap != null && sameOpaquePixels(layer.bitmap!!, original) }
    }

    @Test
    fun autoLightServerErrorKeepsTheImageAndLeavesAutoLightOff() {
        // The property is set before the editor opens, and the finally block clears it so it
        // cannot carry over into later tests in the same JVM.
        System.setProperty(RETOUCH_FAIL, "500")
        try {
            val editor = openEditor("tpl_product_mug")
            val layer = selectImage(editor, "product")
            val original = layer.bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
            // The button is clicked directly rather than through clickMenu, whose idle would run
            // on past DismissEvent before it could be asserted.
            editor.binding.menuLayoutImage.findViewById<View>(R.id.btn_auto_light)!!.performClick()
            assertEquals(DismissEvent, editor.viewModel.eventState.value)
            waitFor { editor.viewModel.eventState.value == IdleState }
            idle()
            val item = editor.findLayerItem(layer.id) as EditorMenuImageItem
            // After the failure the item keeps auto-light off with no uri, the bitmap is unchanged
            // and the image menu stays open.
            assertFalse(item.isAutoLightOn)
            assertEquals(null, item.autoLightUri)
            assertTrue(sameOpaquePixels(layer.bitmap!!, original))
            assertTrue(editor.binding.menuLayoutImage.isVisible)
        } finally {
            System.clearProperty(RETOUCH_FAIL)
        }
    }

    @Test
    fun sliderValuesMapOntoTheEffects() {
        val brightness = BrightnessEffect()
        // A slider value of 50 gives brightness 0.5 and -100 gives -1, i.e. the effect value is
        // the slider value divided by 100.
        AdjustmentParam("brightness", brightness, 0, 0, 100f, 0f, 0x70).setValue(50f)
        assertEquals(0.5f, brightness.value, 0.001f)
        AdjustmentParam("brightness", brightness, 0, 0, 100f, 0f, 0x70).setValue(-100f)
        assertEquals(-1f, brightness.value, 0.001f)
        // vignette 0..100 is inverted: the higher the value, the earlier the vignette starts
        val vignette = VignetteEffect()
        // 30 gives vignetteStart 0.7, i.e. 1 - 30/100, with vignetteEnd expected at 1.15.
        AdjustmentParam("vignette", vignette, 0, 0, 100f, 0f, 0x60).setValue(30f)
        assertEquals(0.7f, vignette.vignetteStart, 0.001f)
        assertEquals(1.15f, vignette.vignetteEnd, 0.001f)
        // the menu's list: -100..100 around 0 for the first six, sharpen/vignette 0..100, opacity 100 of 0..100
        val params = com.facebook.appevents.h_2.c()
        // Each entry is found by label with single, which fails if that label is missing or
        // repeated.
        assertEquals(-100f, params.single { it.label == "brightness" }.minValue)
        assertEquals(0f, params.single { it.label == "vignette" }.minValue)
        assertEquals(100f, params.single { it.label == "opacity" }.defaultValue)
    }

    @Test
    fun effectsSurviveSavingAndReopeningTheProject() {
        val app = RuntimeEnvironment.getApplication()
        val editor = openEditor("tpl_quote_dream")
        // The template must hold exactly one image item; single fails on none or several.
        val star = editor.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        val shadow = LayerShadow.BelowLeft.copy(color = Color.RED, intensity = 60)
        val outline = LayerOutline.Default.copy(color = Color.BLUE, size = 6)
        val adjusts = listOf(LayerAdjust("brightness", 30f), LayerAdjust("opacity", 80f))
        // Each effect goes through updateLayer tagged with its LayerChange kind; the flip reuses
        // the current transformInfo with scaleX negated.
        editor.updateLayer(star.layerId, shadow = shadow, layerChange = LayerChange.SHADOW)
        editor.updateLayer(star.layerId, outline = outline, layerChange = LayerChange.OUTLINE)
        editor.updateLayer(star.layerId, filter = adjusts, layerChange = LayerChange.ADJUST)
        val info = editor.findLayerItem(star.layerId)!!.transformInfo
        editor.updateLayer(star.layerId, transformInfo = info.copy(scaleX = -info.scaleX), layerChange = LayerChange.TRANSFORM)
        idle()
        // The test relies on leaving the editor with back to store the project that is read below.
        editor.onBackPressed()
        waitFor { editor.isFinishing }

        val project = RecentTemplateStore(app).readRecentTemplates().first()
        assertEquals("tpl_quote_dream", project.id)
        // The editor is rebuilt from the stored project, so every value checked below has to come
        // back from storage.
        val reopened = Robolectric.buildActivity(
            LayerEditorActivity::class.java, LayerEditorActivity.createEditorIntent(app, project)
        ).setup().get()
        waitFor { reopened.layerItems.size == 2 }
        val item = reopened.layerItems.filterIsInstance<EditorMenuImageItem>().single()
        assertEquals(shadow, item.shadow)
        assertEquals(outline, item.outline)
        assertEquals(adjusts, item.adjusts)
        // No colour was chosen, so the item keeps the template's own colour.
        assertEquals("#FFEAA7", item.color)
        assertTrue(item.transformInfo.scaleX < 0)
    }

    private companion object {
        /**
         * Property key that autoLightServerErrorKeepsTheImageAndLeavesAutoLightOff sets to 500 for
         * the retouch path.
         */
        const val RETOUCH_FAIL = "stubs.backend.fail:/api/retouch/v1/"
    }

    // --- helpers ---

    /** Taps the layer's row in the layer list and returns its view once its image is shown. */
    private fun selectImage(editor: LayerEditorActivity, title: String): LayerWrapperView {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        // The row is found by its title TextView among the list's laid-out children, so that row
        // must be on screen.
        rows.children.first { it.findViewById<TextView>(R.id.title)?.text == title }.performClick()
        waitFor { editor.binding.menuLayoutImage.isVisible }
        // The id of the first image item with that title is also the id of its view inside the
        // preview's layer container.
        val id = editor.layerItems.first { it is EditorMenuImageItem && it.title == title }.layerId
        val view = editor.previewView.layerContainerView.findViewById<LayerWrapperView>(id)!!
        // Waiting for the bitmap keeps pixel checks from running on a layer whose image has not
        // loaded.
        waitFor { view.bitmap != null }
        return view
    }

    private fun clickMenu(editor: LayerEditorActivity, id: Int) {
        editor.binding.menuLayoutImage.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Drags [slider] from its middle to [value] as a finger would, and lets go. */
    private fun drag(slider: Slider, value: Float) {
        // Positions are in the slider's own coordinates: the track begins at trackSidePadding and
        // spans trackWidth; e.g. range -100..100, padding 20, trackWidth 200 and value 50 give
        // start 120 and end 20 + 150/200 × 200 = 170.
        val y = slider.height / 2f
        val start = slider.trackSidePadding + slider.trackWidth / 2f
        val end = slider.trackSidePadding + (value - slider.valueFrom) / (slider.valueTo - slider.valueFrom) * slider.trackWidth
        touch(slider, MotionEvent.ACTION_DOWN, start, y)
        // A midway move splits the drag into two steps between the press and the release.
        touch(slider, MotionEvent.ACTION_MOVE, (start + end) / 2, y)
        touch(slider, MotionEvent.ACTION_MOVE, end, y)
        touch(slider, MotionEvent.ACTION_UP, end, y)
    }

    private fun opaquePixels(bitmap: Bitmap): List<Int> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // A stride equal to the width fills the array row by row with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.filter { Color.alpha(it) == 255 }
    }

    private fun opaqueCount(bitmap: Bitmap) = opaquePixels(bitmap).size

    private fun meanOfOpaque(bitmap: Bitmap): Double =
        opaquePixels(bitmap).map { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3.0 }.average()

    /**
     * Sizes must match, then the opaque pixel lists are compared in order, so transparent pixels
     * may differ freely.
     */
    private fun sameOpaquePixels(a: Bitmap, b: Bitmap): Boolean =
        a.width == b.width && a.height == b.height && opaquePixels(a) == opaquePixels(b)

    /** Pixels of the whole layer (with its effects) where the main image alone is transparent. */
    private fun pixelsAroundLayer(layer: LayerWrapperView): Int {
        // main is the layer's own image alone; full is drawAsync's output for shadow, outline and
        // main on a blank canvas of the same size, run to completion with runBlocking.
        val main = layer.mainView.renderBitmap(true)!!
        // the whole layer: shadow, outline and main drawn on a canvas of the view's size
        val full = Bitmap.createBitmap(main.width, main.height, Bitmap.Config.ARGB_8888)
        kotlinx.coroutines.runBlocking { layer.drawAsync(android.graphics.Canvas(full)) }
        var count = 0
        for (y in 0 until main.height) for (x in 0 until main.width) {
            // A pixel counts only where main is fully transparent and full has alpha above 20, so
            // faint anti-aliasing is left out.
            if (Color.alpha(main.getPixel(x, y)) == 0 && Color.alpha(full.getPixel(x, y)) > 20) count++
        }
        return count
    }

    /** The rows that hold opaque pixels. */
    private fun opaqueRows(bitmap: Bitmap): IntRange {
        // rows lists every y holding at least one opaque pixel; first and last throw when there is
        // none.
        val rows = (0 until bitmap.height).filter { y -> (0 until bitmap.width).any { Color.alpha(bitmap.getPixel(it, y)) == 255 } }
        return rows.first()..rows.last()
    }
}
