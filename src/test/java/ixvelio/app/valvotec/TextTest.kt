package ixvelio.app.valvotec

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import ixvelio.app.valvotec.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import app.layer.LayerWrapperView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Text layers: adding one through the text dialog, editing its text, removing it with an empty text. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextTest {

    @Before
    fun setUp() {
        startOnline()
    }

    @After
    fun tearDown() {
        // Clears the global Koin context; starting Koin a second time while one is still running
        // would throw.
        stopKoin()
    }

    @Test
    fun addTextCreatesATextLayerThatUndoRemoves() {
        val editor = openEditor("tpl_product_mug")
        // Opens the text dialog; textDialog below waits until its view exists, since the fragment
        // is added asynchronously.
        editor.binding.layerMenuLayout.binding.btnAddText.performClick()
        val dialog = textDialog(editor)
        dialog.editText.setText("Hello there")
        dialog.binding.tvDone.performClick()
        idle()

        // single fails the test if no text layer, or more than one, carries this text.
        val added = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single { it.textItem.text == "Hello there" }
        // The template's two layers plus the new one.
        assertEquals(3, editor.layerItems.size)
        // the layer view shows the text rendered at the layer's width
        val view = editor.previewView.layerContainerView.findViewById<LayerWrapperView>(added.layerId)
        // The rendered bitmap's pixel width must match the layer's stored width, so the view was
        // redrawn for this text.
        assertEquals(added.transformInfo.imageWidth, view.bitmap!!.width)

        editor.binding.btnUndo.performClick()
        idle()
        // Undo drops the count back to 2 and removes the layer's view from the container.
        assertEquals(2, editor.layerItems.size)
        assertNull(editor.previewView.layerContainerView.findViewById(added.layerId))
    }

    @Test
    fun editedTextReplacesTheLayerInPlace() {
        val editor = openEditor("tpl_product_mug")
        // single requires the template to hold exactly one text layer.
        val before = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single()
        openTextMenu(editor, before)
        editor.binding.menuLayoutText.findViewById<View>(R.id.option_edit_text).performClick()
        val dialog = textDialog(editor)
        dialog.editText.setText("A much longer line of words")
        dialog.binding.tvDone.performClick()
        idle()

        val texts = editor.layerItems.filterIsInstance<EditorMenuTextItem>()
        val after = texts.single()
        assertEquals(before.layerId, after.layerId)
        // Same index as before: the layer was replaced where it stood, not removed and appended at
        // the end.
        assertEquals(editor.layerItems.indexOfFirst { it.layerId == before.layerId }, editor.layerItems.indexOf(after))
        assertEquals("A much longer line of words", after.textItem.text)
        assertEquals(before.transformInfo.centerX, after.transformInfo.centerX, 0.001f)
        assertEquals(before.transformInfo.centerY, after.transformInfo.centerY, 0.001f)
        // Longer text gives a wider layer while its centre stays put.
        assertNotEquals(before.transformInfo.imageWidth, after.transformInfo.imageWidth)
        val view = editor.previewView.layerContainerView.findViewById<LayerWrapperView>(before.layerId)
        assertEquals(after.transformInfo.imageWidth, view.bitmap!!.width)

        editor.binding.btnUndo.performClick()
        idle()
        // The cast fails the test if undo left no layer with that id, or a layer that is not a
        // text layer.
        assertEquals(before.textItem.text, (editor.findLayerItem(before.layerId) as EditorMenuTextItem).textItem.text)
    }

    @Test
    fun emptyTextRemovesTheLayer() {
        val editor = openEditor("tpl_product_mug")
        val text = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single()
        openTextMenu(editor, text)
        // the edit button of the bar over the selected layer on the canvas
        editor.previewView.binding.editView.performClick()
        val dialog = textDialog(editor)
        // An empty text is treated as a request to delete the layer, not to keep an empty one.
        dialog.editText.setText("")
        dialog.binding.tvDone.performClick()
        idle()

        assertFalse(editor.layerItems.any { it.layerId == text.layerId })
        assertNull(editor.previewView.layerContainerView.findViewById(text.layerId))

        editor.binding.btnUndo.performClick()
        idle()
        // Undo restores the deleted layer under its old id and with its old text.
        assertEquals(text.textItem.text, (editor.findLayerItem(text.layerId) as EditorMenuTextItem).textItem.text)
    }

    @Test
    fun styleFromTheAllStylesGridSizeAndAlignmentReachTheNewLayer() {
        val editor = openEditor("tpl_product_mug")
        editor.binding.layerMenuLayout.binding.btnAddText.performClick()
        val dialog = textDialog(editor)
        dialog.editText.setText("My words")
        val row = dialog.binding.rcvStylesShort
        // RecyclerView only creates views for cells it lays out, so the last cell, where "See all"
        // sits, is scrolled into view first.
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        idle()
        row.children.first { it.findViewById<TextView>(R.id.tv_text)?.text == "See all" }.performClick()
        idle()
        assertTrue(dialog.binding.llBottomList.isVisible)
        // Picks the "Line" style from the full grid; its id "line" identifies the added layer
        // below.
        dialog.binding.rcvStyles.children.first { it.findViewById<TextView>(R.id.tv_text)?.text == "Line" }.performClick()
        dialog.binding.sliderTextSize.value = 30f
        dialog.binding.gravityEnd.performClick()
        dialog.binding.tvDone.performClick()
        idle()

        val added = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single { it.textItem.id == "line" }
        assertEquals("My words", added.textItem.text)
        assertEquals(30f, added.textItem.textSize, 0.001f)
        // The mask keeps only the horizontal bits, so END combined with a vertical flag such as
        // CENTER_VERTICAL still compares equal to END.
        assertEquals(Gravity.END, added.textItem.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
    }

    @Test
    fun colourRowRecoloursTheTextLayerAndUndoRestoresIt() {
        val editor = openEditor("tpl_product_mug")
        val text = editor.layerItems.filterIsInstance<EditorMenuTextItem>().single()
        openTextMenu(editor, text)
        // the row starts with the "more colours" cell, then the swatches: #FFFFFF, #000000, #FFE601, #FA3232 …
        editor.binding.menuLayoutText.binding.rvColor.getChildAt(4).performClick()
        idle()
        assertEquals(Color.parseColor("#FA3232"), (editor.findLayerItem(text.layerId) as EditorMenuTextItem).textItem.textColor)

        editor.binding.btnUndo.performClick()
        idle()
        assertEquals(text.textItem.textColor, (editor.findLayerItem(text.layerId) as EditorMenuTextItem).textItem.textColor)
    }

    /**
     * Clicks the row of the layer list whose title matches the item and waits for the text menu to
     * show; only rows already laid out can be found.
     */
    private fun openTextMenu(editor: LayerEditorActivity, item: EditorMenuTextItem) {
        val rows = editor.binding.layerMenuLayout.binding.rcvLayer
        rows.children.first { row -> row.findViewById<TextView>(R.id.title)?.text == item.title }.performClick()
        waitFor { editor.binding.menuLayoutText.isVisible }
    }

    /**
     * Polls the fragment manager until the dialog fragment exists and has created its view;
     * waitFor throws AssertionError if that never happens.
     */
    private fun textDialog(editor: LayerEditorActivity): AddTextDialogFragment {
        var dialog: AddTextDialogFragment? = null
        waitFor {
            dialog = editor.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        return dialog!!
    }
}
