/*
 * Handles the cut-out editor's toolbar buttons, chosen by index: 0 undo, 1 redo, 2 back, 3 done, 4
 * reset, and any other value crop. Undo and redo work on two levels: brush strokes in the brush
 * view first, then snapshots in the editor view model's history stacks. Stepping through history
 * loads the snapshot's bitmaps in the tool view model's scope, while its stroke stacks are
 * restored at once. Every button except back logs an analytics event after acting, even when
 * nothing changed.
 */
package app.removebg.editor

import app.valvotec.removebg.loadAndApplyBitmaps
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ToolbarClickListener(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.apply {
            when (index) {
                0 -> {
                    // While brushing, undo the last stroke; otherwise step back through the editor history
                    if (binding!!.editorView.hasStrokes()) {
                        val brush = binding!!.editorView.binding.brushImageView
                        // Guards pop against an empty stroke stack, since hasStrokes is the editor
                        // view's own test and may not match this stack.
                        if (!brush.strokes.isEmpty()) {
                            // The popped stroke moves to redoStrokes so redo can restore it, and
                            // onBrushChange then reports both stacks.
                            brush.redoStrokes.add(brush.strokes.pop())
                            brush.invalidate()
                            brush.onBrushChange?.invoke(brush.strokes, brush.redoStrokes)
                        }
                    } else {
                        val viewModel = getEditorViewModel()
                        // The current state is captured before popping so that it can be pushed
                        // onto the redo stack.
                        val current = viewModel.buildSnapshot(true)
                        val history = viewModel.history
                        val previous = if (history.undoStack.isEmpty()) {
                            null
                        } else {
                            // Example: with undoStack [A, B] where B is on top and the current
                            // state is C, B is popped, C goes onto redoStack and [A] remains. An
                            // empty undo stack changes nothing.
                            history.undoStack.pop().also { history.redoStack.add(current) }
                        }
                        if (previous != null) {
                            val cutout = getToolViewModel()
                            // Bitmap loading runs asynchronously in the tool view model's scope,
                            // so the stroke stacks on the following line are set before the images
                            // arrive.
                            cutout.viewModelScope.launch(
                                block = { loadAndApplyBitmaps(cutout, previous.editingBitmapPath, previous.maskBitmapPath, previous.cropRect, false) }
                            )
                            binding!!.editorView.setStrokes(previous.undoBrushActionStack, previous.redoBrushActionStack)
                        }
                    }
                    // Logged on every undo click, including clicks that changed nothing.
                    Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_UNDO", Bundle())
                }
                1 -> {
                    // While there are brush strokes to redo, redo them; otherwise step forward through the editor history
                    if (!(binding!!.editorView.binding.brushImageView).redoStrokes.isEmpty()) {
                        val brush = binding!!.editorView.binding.brushImageView
                        if (!brush.redoStrokes.isEmpty()) {
                            brush.strokes.add(brush.redoStrokes.pop())
                            brush.invalidate()
                            brush.onBrushChange?.invoke(brush.strokes, brush.redoStrokes)
                        }
                    } else {
                        val viewModel = getEditorViewModel()
                        // Mirrors undo: the current snapshot goes onto the undo stack only when a
                        // redo entry exists to replace it.
                        val current = viewModel.buildSnapshot(false)
                        val history = viewModel.history
                        val next = if (history.redoStack.isEmpty()) {
                            null
                        } else {
                            history.redoStack.pop().also { history.undoStack.add(current) }
                        }
                        if (next != null) {
                            val cutout = getToolViewModel()
                            cutout.viewModelScope.launch(
                                block = { loadAndApplyBitmaps(cutout, next.editingBitmapPath, next.maskBitmapPath, next.cropRect, false) }
                            )
                            binding!!.editorView.setStrokes(next.undoBrushActionStack, next.redoBrushActionStack)
                        }
                    }
                    Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_REDO", Bundle())
                }

                2 -> {
                    onBackClicked()
                }
                3 -> {
                    Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_DONE", Bundle())
                    // With no strokes and an empty undo stack nothing was edited, so the activity
                    // simply closes. Otherwise FragmentClickListener step 3 runs once the editor
                    // view is ready.
                    if (!binding!!.editorView.hasStrokes() && getEditorViewModel().history.undoStack.isEmpty()) {
                        requireActivity().finish()
                    } else {
                        binding!!.editorView.runWhenReady(FragmentClickListener(this, 3))
                    }
                }
                4 -> {
                    val brush = binding!!.editorView.binding.brushImageView
                    // Reset drops all brush strokes. The editor history in the editor view model is kept.
                    brush.strokes.clear()
                    brush.redoStrokes.clear()
                    brush.invalidate()
                    brush.onBrushChange?.invoke(brush.strokes, brush.redoStrokes)

                    val cutout = getToolViewModel()
                    val state = cutout.uiState
                    val imagePath = state.value.originalBitmapFilePath
                    val maskPath = state.value.originalMaskBitmapFilePath
                    // Reset needs both original paths; if either one is null, only the strokes are
                    // cleared.
                    if (imagePath != null && maskPath != null) {
                        // Reloads the originals with no crop rect and the last flag set to true,
                        // where undo and redo pass false.
                        cutout.viewModelScope.launch(
                            block = { loadAndApplyBitmaps(cutout, imagePath, maskPath, null, true) }
                        )
                    }
                    Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_RESET", Bundle())
                }
                else -> {
                    // Crop waits for the editor view through runWhenReady and then runs
                    // FragmentClickListener step 2.
                    binding!!.editorView.runWhenReady(FragmentClickListener(this, 2))
                    Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_CROP", Bundle())
                }
            }
        }
    }
}
