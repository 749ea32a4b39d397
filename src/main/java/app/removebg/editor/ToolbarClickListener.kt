package app.removebg.editor

import analytics.AnalyticsProvider
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import cutout.LoadCutoutJob
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.removebg.customview.BrushImageView
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Handles one toolbar button, chosen by index: 0 undo, 1 redo, 2 back, 3 done, 4 reset. Any other
 * value saves with action 2 as crop.
 */
class ToolbarClickListener(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.apply {
            when (index) {
                0 -> {
                    // While brushing, undo the last stroke; otherwise step back through the editor history
                    if (binding!!.editorView.isBrushEditing()) {
                        val brush = binding!!.editorView.brushBinding.brushImageView as BrushImageView
                        if (!brush.undoStack.isEmpty()) {
                            brush.redoStack.add(brush.undoStack.pop())
                            brush.invalidate()
                            brush.onHistoryChanged?.invoke(brush.undoStack, brush.redoStack)
                        }
                    } else {
                        val viewModel = mainViewModel
                        // The current state is captured before popping so it can go onto the redo
                        // stack. With an empty undo stack, neither stack changes.
                        val current = viewModel.captureSnapshot(true)
                        val history = viewModel.history
                        val previous = if (history.undoStack.isEmpty()) {
                            null
                        } else {
                            history.undoStack.pop().also { history.redoStack.add(current) }
                        }
                        if (previous != null) {
                            val cutout = cutoutViewModel
                            // restore does not wait for this load job, so the editor state is
                            // applied before the image and mask finish reloading.
                            cutout.viewModelScope.launch(
                                block = LoadCutoutJob(cutout, previous.imagePath, previous.maskPath, previous.cropArea, false, null)
                            )
                            binding!!.editorView.restore(previous.editorState, previous.editorTransform)
                        }
                    }
                    // Logged on every undo click, even when there was nothing to undo.
                    AnalyticsProvider.analytics().logEvent("EDIT_CUTOUT_CLICK_UNDO", Bundle())
                }
                1 -> {
                    // While there are brush strokes to redo, redo them; otherwise step forward through the editor history
                    if (!(binding!!.editorView.brushBinding.brushImageView as BrushImageView).redoStack.isEmpty()) {
                        val brush = binding!!.editorView.brushBinding.brushImageView as BrushImageView
                        if (!brush.redoStack.isEmpty()) {
                            brush.undoStack.add(brush.redoStack.pop())
                            brush.invalidate()
                            brush.onHistoryChanged?.invoke(brush.undoStack, brush.redoStack)
                        }
                    } else {
                        val viewModel = mainViewModel
                        // Mirrors undo: the current state moves to the undo stack only when a redo
                        // entry exists.
                        val current = viewModel.captureSnapshot(false)
                        val history = viewModel.history
                        val next = if (history.redoStack.isEmpty()) {
                            null
                        } else {
                            history.redoStack.pop().also { history.undoStack.add(current) }
                        }
                        if (next != null) {
                            val cutout = cutoutViewModel
                            cutout.viewModelScope.launch(
                                block = LoadCutoutJob(cutout, next.imagePath, next.maskPath, next.cropArea, false, null)
                            )
                            binding!!.editorView.restore(next.editorState, next.editorTransform)
                        }
                    }
                    AnalyticsProvider.analytics().logEvent("EDIT_CUTOUT_CLICK_REDO", Bundle())
                }

                2 -> {
                    onBackClicked()
                }
                3 -> {
                    AnalyticsProvider.analytics().logEvent("EDIT_CUTOUT_CLICK_DONE", Bundle())
                    // With no brush editing and no editor history, the activity finishes without
                    // saving. Otherwise changes are saved with action 3.
                    if (!binding!!.editorView.isBrushEditing() && mainViewModel.history.undoStack.isEmpty()) {
                        requireActivity().finish()
                    } else {
                        binding!!.editorView.saveChanges(EditorActionCallback(this, 3))
                    }
                }
                4 -> {
                    val brush = binding!!.editorView.brushBinding.brushImageView as BrushImageView
                    // Reset drops all brush strokes. The editor history in mainViewModel is kept.
                    brush.undoStack.clear()
                    brush.redoStack.clear()
                    brush.invalidate()
                    brush.onHistoryChanged?.invoke(brush.undoStack, brush.redoStack)

                    val cutout = cutoutViewModel
                    val state = cutout.cutoutState
                    val imagePath = state.value.imagePath
                    val maskPath = state.value.maskPath
                    // When either path is null, only the brush is reset and no reload runs.
                    if (imagePath != null && maskPath != null) {
                        cutout.viewModelScope.launch(
                            block = LoadCutoutJob(cutout, imagePath, maskPath, null, true, null)
                        )
                    }
                    AnalyticsProvider.analytics().logEvent("EDIT_CUTOUT_CLICK_RESET", Bundle())
                }
                else -> {
                    // Save runs before the crop event is logged.
                    binding!!.editorView.saveChanges(EditorActionCallback(this, 2))
                    AnalyticsProvider.analytics().logEvent("EDIT_CUTOUT_CLICK_CROP", Bundle())
                }
            }
        }
    }
}
