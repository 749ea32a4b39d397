/*
 * Routes editor UI callbacks to the LayerEditorActivity. Each instance is built with a fixed kind,
 * and invoke casts its single argument to the type that kind expects, then calls the matching
 * activity method. Layer removal, selection, background changes, the save-result popup, text
 * editing and back navigation each take one branch. The undo and redo branches move entries
 * between the view model's undo and redo stacks and then reapply a stored layer or resize state.
 * Undo uses the layer as it was before the change, and redo uses the layer as it was after it.
 * Both branches then refresh the undo and redo buttons.
 */
package app.editor.actions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import config.AppContext
import app.editor.menu.LayerItem
import layerchange.LayerChange
import editor.LayerUndoState
import editor.ResizeUndoState
import errors.NetworkErrorState
import errors.ServerErrorState
import uistate.ErrorEvent
import uistate.NetworkError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.valvotec.backgroundgeneration.ResultActivity
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * kind never changes for an instance, so one instance is one callback; any kind not listed below,
 * including 16 and above or a negative value, falls through to back navigation.
 */
class LayerEditorClickHandler(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * p0 is cast without a check, so passing a value of the wrong type for this kind throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val item = p0 as LayerItem
                // checkUndo is true for removals started from the UI, while the undo and redo
                // branches below pass false when they replay a removal.
                activity.removeLayer(
                    layerItem = item,
                    saveUndoState = true
                )
            }

            1 -> {
                val layerId = p0 as Int
                // An id with no matching layer is ignored and nothing happens.
                val item = activity.findLayerItem(layerId)
                if (item != null) {
                    activity.removeLayer(layerItem = item, saveUndoState = true)
                }
            }

            2 -> {
                val view = p0 as View
                // The clicked view's id is used as the layer id; only text layers open the text
                // editor, and any other item type does nothing.
                val item = activity.findLayerItem(layerId = view.id)
                if (item is EditorMenuTextItem) {
                    activity.showAddTextDialog(item)
                }
            }

            // Kinds 3, 4, 9 and 11 behave identically: they select the given layer with fromUser =
            // false.
            3 -> {
                val item = p0 as LayerItem
                activity.selectLayer(
                    layerId = item.layerId,
                    fromUser = false
                )
            }

            4 -> {
                val layerItem = p0 as LayerItem
                activity.selectLayer(
                    layerId = layerItem.layerId,
                    fromUser = false
                )
            }

            5 -> {
                val item = p0 as EditorMenuBackgroundItem
                // The current background is rebuilt by createBackgroundItem and passed as the old
                // state next to the new item, with checkUndo = true.
                activity.updateLayerState(
                    foundItem = activity.createBackgroundItem(),
                    item = item,
                    selectItem = true,
                    saveUndoState = true
                )
            }

            6 -> {
                val item = p0 as EditorMenuBackgroundItem
                // Cancelling the previous job first means a second request restarts generation
                // instead of running two generations at once.
                activity.backgroundJob?.cancel(null)
                activity.backgroundJob = activity.lifecycleScope.launch {
                    activity.BackgroundGenerateCoroutine(item)
                }
            }

            7 -> {
                val p0 = p0 as SaveGalleryUiModel
                // Acts only while the popup flag is set; the flag is cleared at the end of this
                // branch, so each save result triggers this work once.
                if (p0.shouldShowSaveImagePopup) {
                    val onComplete: () -> Unit = {}
                    activity.pendingJob?.cancel(null)
                    // launch returns at once, so ResultActivity is started without waiting for the
                    // layers to be saved.
                    activity.pendingJob = activity.lifecycleScope.launch {
                        activity.LayerSyncCoroutine(onComplete)
                    }
                    p0.saveImageResult?.let {
                        ResultActivity.start(
                            activity = activity,
                            saveImageResult = it
                        )
                    }
                    // The counter lives in the "snap_edit" preferences and counts from 0 when
                    // absent; for example, a stored 4 is written back as 5, and apply writes it
                    // asynchronously.
                    val savedImageCount = AppContext.get().getSharedPreferences("snap_edit", 0)
                        .getInt("SAVED_IMAGE_COUNT", 0) + 1
                    AppContext.get().getSharedPreferences("snap_edit", 0).edit()
                        .putInt("SAVED_IMAGE_COUNT", savedImageCount).apply()
                    // Keeps the save result but sets the popup flag to false.
                    activity.viewModel.uiState5.update {
                        SaveGalleryUiModel(it.saveImageResult, false)
                    }
                }
            }

            8 -> {
                // An error of the background generation view model is shown like the editor's own.
                val p0 = p0 as ErrorEvent
                activity.handleError(if (p0 is NetworkError) NetworkErrorState else ServerErrorState)
            }

            9 -> {
                val item = p0 as LayerItem
                activity.selectLayer(
                    layerId = item.layerId,
                    fromUser = false
                )
            }

            10 -> {
                val item = p0 as LayerItem
                // Commits the item's transformInfo as a TRANSFORM change.
                this.activity.updateLayer(
                    layerId = item.layerId,
                    transformInfo = item.transformInfo,
                    layerChange = LayerChange.TRANSFORM
                )
            }

            11 -> {
                val layerItem = p0 as LayerItem
                activity.selectLayer(
                    layerId = layerItem.layerId,
                    fromUser = false
                )
            }

            12 -> {
                val view = p0 as View
                activity.selectLayer(
                    layerId = view.id,
                    fromUser = false
                )
                // The view's id is used as the layer id; the layer is selected before its options
                // are shown.
                activity.onLayerViewClick(view)
            }

            13 -> {
                val it = p0 as View
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_SAVE", Bundle())
                val titleClick = LayerEditorCommandAction(this.activity, 8)
                activity.imagePicker.requestStoragePermissions { granted -> if (granted) titleClick() }
            }

            14 -> {
                val it = p0 as View
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_UNDO", Bundle())
                val undoRedo = activity.viewModel.undoRedoManager
                // The state is read before any stack changes. A null state still lets the stack
                // move below run, but no change is applied and the buttons are not refreshed.
                val state = undoRedo.peek() as UndoRedoLayerState?
                // Move the latest undo entry onto the redo stack
                if (!undoRedo.undoStack.isEmpty()) {
                    // The emptiness check guards pop, so an empty undo stack leaves both stacks
                    // unchanged.
                    undoRedo.redoStack.add(undoRedo.undoStack.pop())
                }
                undoRedo.redoStack.peek()
                if (state != null) {
                    // A resize is reversed by calling applyResize with a result built from the
                    // stored ratios and the opposite fill mode: "FILL" becomes "FIT", and any
                    // other type becomes "FILL".
                    if (state is ResizeUndoState) {
                        val resizeInfo = state.resizeResult
                        activity.onResizeResult(
                            ResizeActivity.ResizeResult(
                                resizeInfo.newAspectRatio,
                                resizeInfo.originalAspectRatio,
                                if (resizeInfo.type == "FILL") "FIT" else "FILL"
                            )
                        )
                    } else {
                        // A state that is neither a resize state nor a layer state throws
                        // NoWhenBranchMatchedException.
                        if (state !is LayerUndoState) {
                            throw NoWhenBranchMatchedException()
                        }
                        val layerItem = state.layer
                        val previousLayer = state.previousLayer
                        // The branch is chosen by the change type's ordinal, so reordering the
                        // enum constants changes which action runs. For ordinals 2 to 9, undo
                        // restores previousLayer, and a null previousLayer makes the branch do
                        // nothing.
                        when (state.changeType.ordinal) {
                            0 -> {
                                // Ordinal 0 is undone by removing state.layer, with checkUndo =
                                // false.
                                activity.removeLayer(
                                    layerItem = layerItem,
                                    saveUndoState = false
                                )
                            }

                            1 -> {
                                // Ordinal 1 is undone by adding the layer back to the preview and
                                // to the layers menu at its stored layerIndex, then calling
                                // bringLayersToFront and selecting it.
                                activity.previewView.addLayer(layerItem)
                                activity.binding.layerMenuLayout.addLayerItem(layerItem, state.layerIndex)
                                activity.bringLayersToFront()
                                activity.selectLayer(layerId = layerItem.layerId, fromUser = true)
                            }

                            2 -> {
                                previousLayer?.let {
                                    // Ordinal 2 swaps the whole layer item back to its previous
                                    // version.
                                    this.activity.updateLayerState(
                                        item = it,
                                        saveUndoState = false
                                    )
                                }
                            }

                            3 -> {
                                previousLayer?.let {
                                    // Ordinal 3 restores the previous transform in the preview
                                    // view only.
                                    activity.previewView.updateLayerTransform(
                                        it.layerId,
                                        it.transformInfo
                                    )
                                }
                            }

                            4 -> {
                                previousLayer?.let {
                                    // Ordinals 4 to 8 each restore one property: visibility, lock,
                                    // shadow, outline or adjustments. All but visibility also
                                    // reselect the layer.
                                    this.activity.updateLayer(
                                        layerId = it.layerId,
                                        isShow = it.isShow
                                    )
                                }
                            }

                            5 -> {
                                previousLayer?.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        isLocked = it.isLocked
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            6 -> {
                                previousLayer?.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        shadow = it.shadow
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            7 -> {
                                previousLayer?.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        outline = it.outline
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            8 -> {
                                previousLayer?.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        filter = it.adjusts
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            9 -> {
                                previousLayer?.let {
                                    // Ordinal 9 restores auto-light; a layer that is not an image
                                    // item is restored as auto-light off with a null uri.
                                    this.activity.updateLayerImage(
                                        layerId = it.layerId,
                                        isAutoLightOn = (it as? EditorMenuImageItem)?.isAutoLightOn ?: false,
                                        autoLightUri = (it as? EditorMenuImageItem)?.autoLightUri
                                    )
                                }
                            }
                            else -> {
                                // Any ordinal above 9 throws.
                                throw NoWhenBranchMatchedException()
                            }
                        }


                    }
                    // The buttons refresh only when there was a state to apply.
                    activity.updateUndoRedoButtons()
                }
            }

            15 -> {
                val it = p0 as View
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_REDO", Bundle())
                val undoRedo = activity.viewModel.undoRedoManager
                // Move the latest redo entry back onto the undo stack
                if (!undoRedo.redoStack.isEmpty()) {
                    undoRedo.undoStack.add(undoRedo.redoStack.pop())
                }
                undoRedo.undoStack.peek()
                // Unlike undo, the state is read after the stack move rather than before it.
                val state = undoRedo.peek() as UndoRedoLayerState?
                if (state != null) {
                    if (state is ResizeUndoState) {
                        // Redo reapplies the stored resize result unchanged, without flipping the
                        // fill mode.
                        activity.onResizeResult(state.resizeResult)
                    } else {
                        if (state !is LayerUndoState) {
                            throw NoWhenBranchMatchedException()
                        }
                        val layerItem = state.layer
                        // Redo mirrors undo using state.layer, the layer after the change: ordinal
                        // 0 adds it back, ordinal 1 removes it, and ordinals 2 to 9 reapply its
                        // stored values.
                        when (state.changeType.ordinal) {
                            0 -> {
                                // Uses the same steps as undoing ordinal 1, including reinsertion
                                // at layerIndex in the menu.
                                activity.previewView.addLayer(layerItem)
                                activity.binding.layerMenuLayout.addLayerItem(layerItem, state.layerIndex)
                                activity.bringLayersToFront()
                                activity.selectLayer(layerId = layerItem.layerId, fromUser = true)
                            }

                            1 -> {
                                layerItem.let {
                                    // No undo entry, as in the undo branch.
                                    activity.removeLayer(
                                        layerItem = layerItem,
                                        saveUndoState = false
                                    )
                                }
                            }

                            2 -> {
                                layerItem.let {
                                    // Replaces the whole item with the stored newer version.
                                    this.activity.updateLayerState(
                                        item = layerItem,
                                        saveUndoState = false
                                    )
                                }
                            }

                            3 -> {
                                layerItem.let {
                                    // Reapplies the newer transform in the preview view only.
                                    activity.previewView.updateLayerTransform(
                                        it.layerId,
                                        it.transformInfo
                                    )
                                }
                            }

                            4 -> {
                                layerItem.let {
                                    this.activity.updateLayer(
                                        layerId = it.layerId,
                                        isShow = it.isShow
                                    )
                                }
                            }

                            5 -> {
                                layerItem.let {
                                    activity.updateLayer(
                                        layerId = layerItem.layerId,
                                        isLocked = layerItem.isLocked
                                    )
                                    activity.selectLayer(layerId = layerItem.layerId, fromUser = true)
                                }
                            }

                            6 -> {
                                layerItem.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        shadow = it.shadow
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            7 -> {
                                layerItem.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        outline = it.outline
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            8 -> {
                                layerItem.let {
                                    activity.updateLayer(
                                        layerId = it.layerId,
                                        filter = it.adjusts
                                    )
                                    activity.selectLayer(layerId = it.layerId, fromUser = true)
                                }
                            }

                            9 -> {
                                layerItem.let {
                                    // A layer that is not an image item is applied as auto-light
                                    // off with a null uri.
                                    this.activity.updateLayerImage(
                                        layerId = it.layerId,
                                        isAutoLightOn = (it as? EditorMenuImageItem)?.isAutoLightOn ?: false,
                                        autoLightUri = (it as? EditorMenuImageItem)?.autoLightUri
                                    )
                                }
                            }

                            else -> {
                                // Any ordinal above 9 throws.
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                    // The buttons refresh only when there was a state to apply.
                    activity.updateUndoRedoButtons()
                }
            }

            else -> {
                val it = p0 as View
                // Reached by every unlisted kind; the argument is still cast to View, so a
                // non-View argument throws before back navigation runs.
                activity.onBackPressed()
            }
        }
    }
}
