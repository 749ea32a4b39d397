/*
 * Dispatches on kind to one of three jobs: reacting to a view click with a tab index, applying a
 * new mask to the editing bitmap, or combining a mask with the cropped output. The bitmap jobs run
 * in the view model's scope, bracket their work with resetJob and clearJob, save results to files
 * through stateHolder and publish the paths on bitmapFlow or cropPathFlow. Kind 2 recycles the
 * passed bitmap on every path, while kinds 1 and 3 recycle it only once a result bitmap exists.
 */
package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.catalog.TempImageStore
import app.catalog.applyCrop
import app.catalog.applyMask
import app.catalog.saveBitmap
import uistate.GenericError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Handler shared by the editor: kinds 0 and 4+ select a brush mode tab on a view click,
 * kinds 1 and 3 apply an edited mask bitmap, kind 2 applies a mask bitmap to the cropped image.
 */
class FragmentClickListener(val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * The expected type of value depends on kind: a View for 0 and for 4 or more, a nullable
     * Bitmap for 1 to 3. A value of the wrong type throws ClassCastException.
     */
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast only enforces the type; the view itself is not used.
                value as View
                val binding = fragment.binding!!
                // Uses index 1 here and index 0 in the fallback branch; the safe call turns a null
                // result into a no-op.
                binding.tabLayout.getTabAt(1)?.select()
            }
            1 -> {
                // A null bitmap makes this a no-op, and no coroutine is launched.
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    val viewModel = fragment.getEditorViewModel()
                    viewModel.viewModelScope.launch {
                        // Without an editing bitmap the job ends before resetJob, so job state is
                        // left untouched.
                        val editingBitmap = viewModel.editFlow.value.editingBitmap ?: return@launch
                        EditorViewModel.resetJob(viewModel)
                        val resultBitmap = viewModel.stateHolder.applyMask(editingBitmap, bitmap)
                        // The mask is saved before the result is checked, so its file is written
                        // even when applyMask returns null.
                        val maskBitmapPath = viewModel.stateHolder.saveBitmap(bitmap)
                        val maskUri = maskBitmapPath?.let { Uri.parse(it) }
                        // On a failed mask, an error is reported, the job is cleared and no flow
                        // changes.
                        if (resultBitmap == null) {
                            EditorViewModel.clearJob(viewModel)
                            viewModel.reportError(GenericError())
                            return@launch
                        }
                        val resultBitmapPath = viewModel.stateHolder.saveBitmap(resultBitmap)
                        val resultUri = resultBitmapPath?.let { Uri.parse(it) }
                        // If the result could not be saved, only an error is reported; the
                        // recycling and clearJob below still run.
                        if (resultUri == null) {
                            viewModel.reportError(GenericError())
                        } else {
                            val editingBitmapPath = viewModel.editFlow.value.editingBitmapPath?.let { Uri.parse(it) }
                            // bitmapFlow changes only when both the editing path and the mask path
                            // are non-null.
                            if (editingBitmapPath != null && maskUri != null) {
                                viewModel.bitmapFlow.update {
                                    // The result Uri fills the third and fourth slots and the mask
                                    // Uri the second and fifth. Both rectangles span the whole
                                    // result, e.g. a 1080×1920 result gives Rect(0, 0, 1080,
                                    // 1920).
                                    RemovingImageData(
                                        editingBitmapPath,
                                        maskUri,
                                        resultUri,
                                        resultUri,
                                        maskUri,
                                        "",
                                        Rect(0, 0, resultBitmap.width, resultBitmap.height),
                                        Rect(0, 0, resultBitmap.width, resultBitmap.height)
                                    )
                                }
                            }
                        }
                        // Recycled only after their last use, which includes reading the result's
                        // width and height above.
                        resultBitmap.recycle()
                        bitmap.recycle()
                        EditorViewModel.clearJob(viewModel)
                    }
                }
            }
            2 -> {
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    val viewModel = fragment.getEditorViewModel()
                    viewModel.viewModelScope.launch {
                        // resetJob runs before any check, and every path below ends with clearJob.
                        EditorViewModel.resetJob(viewModel)
                        val cropRect = viewModel.editFlow.value.cropRect
                        val outputBitmapPath = viewModel.bitmapPath
                        val cropBitmapFlow = viewModel.cropPathFlow
                        // Without a crop rect or an output path, the mask itself is saved and its
                        // path, possibly null, is published on cropPathFlow.
                        if (cropRect == null || outputBitmapPath == null) {
                            val maskBitmapPath = viewModel.stateHolder.saveBitmap(bitmap)
                            cropBitmapFlow.update { maskBitmapPath }
                            bitmap.recycle()
                            EditorViewModel.clearJob(viewModel)
                            return@launch
                        }
                        // TempImageStore.loadBitmapFromFile yields the bitmap at outputBitmapPath;
                        // a null result ends the job without publishing.
                        val bitmapFromPath = TempImageStore.loadBitmapFromFile(outputBitmapPath)
                        if (bitmapFromPath == null) {
                            bitmap.recycle()
                            EditorViewModel.clearJob(viewModel)
                            return@launch
                        }
                        // On a null crop result, both inputs are recycled and cropBitmapFlow keeps
                        // its old value.
                        val croppedBitmap = viewModel.stateHolder.applyCrop(bitmapFromPath, bitmap, cropRect)
                        if (croppedBitmap == null) {
                            bitmapFromPath.recycle()
                            bitmap.recycle()
                            EditorViewModel.clearJob(viewModel)
                            return@launch
                        }
                        val croppedBitmapPath = viewModel.stateHolder.saveBitmap(croppedBitmap)
                        // The saved path, null if saving failed, replaces the flow's value; all
                        // three bitmaps are then recycled.
                        cropBitmapFlow.update { croppedBitmapPath }
                        croppedBitmap.recycle()
                        bitmapFromPath.recycle()
                        bitmap.recycle()
                        EditorViewModel.clearJob(viewModel)
                    }
                }
            }
            3 -> {
                // Repeats kind 1 step for step, so a change to either branch needs the same change
                // in the other to keep them in line.
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    val viewModel = fragment.getEditorViewModel()
                    viewModel.viewModelScope.launch {
                        val editingBitmap = viewModel.editFlow.value.editingBitmap ?: return@launch
                        EditorViewModel.resetJob(viewModel)
                        val resultBitmap = viewModel.stateHolder.applyMask(editingBitmap, bitmap)
                        val maskBitmapPath = viewModel.stateHolder.saveBitmap(bitmap)
                        val maskUri = maskBitmapPath?.let { Uri.parse(it) }
                        if (resultBitmap == null) {
                            EditorViewModel.clearJob(viewModel)
                            viewModel.reportError(GenericError())
                            return@launch
                        }
                        val resultBitmapPath = viewModel.stateHolder.saveBitmap(resultBitmap)
                        val resultUri = resultBitmapPath?.let { Uri.parse(it) }
                        if (resultUri == null) {
                            viewModel.reportError(GenericError())
                        } else {
                            val editingBitmapPath = viewModel.editFlow.value.editingBitmapPath?.let { Uri.parse(it) }
                            if (editingBitmapPath != null && maskUri != null) {
                                viewModel.bitmapFlow.update {
                                    RemovingImageData(
                                        editingBitmapPath,
                                        maskUri,
                                        resultUri,
                                        resultUri,
                                        maskUri,
                                        "",
                                        Rect(0, 0, resultBitmap.width, resultBitmap.height),
                                        Rect(0, 0, resultBitmap.width, resultBitmap.height)
                                    )
                                }
                            }
                        }
                        resultBitmap.recycle()
                        bitmap.recycle()
                        EditorViewModel.clearJob(viewModel)
                    }
                }
            }
            else -> {
                // Every kind above 3, and any negative kind, lands here and uses index 0.
                value as View
                val binding = fragment.binding!!
                binding.tabLayout.getTabAt(0)?.select()
            }
        }
    }
}
