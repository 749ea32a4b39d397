/*
 * Runs a layered image editor screen: a preview canvas of layer views, a layer list held by the
 * menu controller, and several bottom menus that take turns on screen. Most edits follow the same
 * path: findLayerItem looks up the current item with its live transform from the preview, a
 * changed copy is built, the list controller and preview are refreshed with it, and pushUndoState
 * records an entry on the view model's undo stack while emptying the redo stack. onCreate has to
 * run before any of this, because it sets the template and aspectRatio that createLayerItem,
 * scaleTransformInfo and applyRemovedBackground read. onCreate then starts loading and wires every
 * menu, preview and fragment-result callback. Longer work such as loading, saving, resizing and
 * syncing runs in coroutines on lifecycleScope, and menu visibility is switched by
 * updateMenuVisibility and setSubMenuVisibility.
 */
package ixvelio.app.valvotec.screen.editor.main

import android.net.Uri
import coil.imageLoader
import coil.request.ImageRequest
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.content.Intent
import android.app.Activity
import app.helpers.MainIntents
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.insertlayer.InsertLayerBottomSheetFragment
import app.insertlayer.ReplaceBackgroundFragment
import utils.BooleanUtils
import files.CacheFiles
import databinding.RemoveBackgroundMainEditorBinding
import editorbase.BaseEditorActivity
import errors.EditorState
import errorstate.FinishErrorState
import flows.FlowCollectors
import helpers.EditorHelpers
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import editor.EditorMenuItemFactory
import layerchange.LayerChange
import app.editor.actions.addGraphicShape
import app.editor.actions.applyBackgroundUri
import app.editor.actions.BackgroundGenerationHelper
import app.editor.actions.observeEditorState
import app.editor.actions.EditorViewModel
import app.editor.actions.LayerSyncCoroutine
import app.editor.actions.LayerEditorCommandAction
import app.editor.actions.LayerEditorClickHandler
import layereditor.LayerEditorClickListener
import app.editor.actions.LayerMenuActionHandler
import app.editor.actions.ViewModelProviderLambda
import app.editor.actions.LayerEditorResultListener
import app.editor.actions.loadEditorCoroutine
import layereditor.LoadErrorState
import app.editor.actions.saveImage
import app.editor.actions.replaceImageLayer
import app.editor.actions.resizeLayers
import app.editor.actions.layerSelectionCoroutine
import app.editor.actions.TemplateLoadingFlow
import app.editor.menu.LayerItem
import app.layer.LayerWrapperView
import listeners.LayerTransformListener
import yd.LayerOutlineUtils
import progress.ProgressController
import resultlisteners.TextResultListener
import adjust.LayerAdjustListener
import z9.LayerShadowUtils
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.common.TextItemMapper
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import ixvelio.app.valvotec.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import tracking.TrackerManager

class LayerEditorActivity : BaseEditorActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this value and the others declared with NONE
     * must only be read from one thread; here they are read by the viewModel and menuViewModel
     * getters.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelProviderLambda(this, 1))
    val menuViewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelProviderLambda(this, 2))
    private val tracker = TrackerManager
    /**
     * The binding is inflated on first read, which is setContentView in onCreate, and the same
     * instance is then reused by every binding access in this class.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { RemoveBackgroundMainEditorBinding.inflate(layoutInflater) }
    /**
     * The template getter casts this value to Template; onCreate reads it first to seed the view
     * model and the aspect ratio.
     */
    private val templateLazy = lazy(LayerEditorCommandAction(this, 5))

    /**
     * Only setAspectRatio writes this; reading it before onCreate has called setAspectRatio throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aspectRatio: AspectRatio
        private set
    /**
     * Target layer for the next chosen image shape: showImageReplaceDialog sets it on each call,
     * to null when a new layer is wanted, and onImageShapeSelected reads it to choose between
     * replacing and adding.
     */
    var pendingImageLayerId: Int? = null
    var progressController: ProgressController? = null
    var loadJob: Job? = null
    /**
     * Cancelled before each relaunch in onBackPressed and onStop, so those two sites keep at most
     * one sync coroutine running.
     */
    var pendingJob: Job? = null
    var backgroundJob: Job? = null

    /** An action parked until the premium screen returns RESULT_OK. */
    var undoRedoJob: (() -> Unit)? = null

    /**
     * The result launchers are registered as property initializers, so registration happens while
     * the activity is being constructed, before it reaches STARTED, as the Activity Result API
     * requires.
     */
    val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LayerEditorResultListener(this, 0))
    val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LayerEditorResultListener(this, 4))
    val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LayerEditorResultListener(this, 5))
    /** The saved-image screen; its Home (RESULT_OK) brings the main screen back over the editor. */
    val saveImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result other than RESULT_OK does nothing and leaves the user in the editor. With
        // FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, every activity
        // above it is finished.
        if (it.resultCode == Activity.RESULT_OK) startActivity(MainIntents.createMainActivityIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    val imagePicker = ImagePickerPermissions(this)

    /** The ads consent flow (rewarded ad before a free save). */
    val resultLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelProviderLambda(this, 0))

    /**
     * Builds a list item for one template concept under a freshly generated view id. An image
     * concept is checked first, so a concept with both image and text becomes an image layer; a
     * concept with neither returns null.
     */
    fun createLayerItem(concept: Concept): LayerItem? {
        val ratio = aspectRatio
        var layerItem: LayerItem? = null
        // generateViewId yields an id that does not clash with other generated ids, so the preview
        // can later find this layer's view by findViewById.
        val layerId = View.generateViewId()
        if (concept.image != null) {
            layerItem = EditorHelpers.createConceptItem(concept, ratio, layerId)
        } else if (concept.text != null) {
            // Copied into a local val so the null check below can smart-cast it to a non-null
            // text.
            val text = concept.text
            if (text != null) {
                val textItem = TextItemMapper.toTextItem(text)
                val position = concept.position
                // The concept's rotation, scales and centre are copied as they are. text.width is
                // truncated to Int, and aspectWidth records the canvas width these numbers are
                // relative to, which scaleTransformInfo later divides by.
                val transformInfo = LayerTransformInfo(
                    position.rotation360,
                    position.sclX,
                    position.sclY,
                    position.center.x,
                    position.center.y,
                    text.width.toInt(),
                    aspectWidth = ratio.width
                )
                // A concept whose isShow is null is shown. The lock flag goes through
                // BooleanUtils.isTrue, and shadow, outline and adjusts are each read from the
                // concept by separate r_2 calls.
                layerItem = EditorMenuTextItem(
                    layerId,
                    textItem,
                    transformInfo,
                    BooleanUtils.isTrue(concept.isLocked),
                    isShow = concept.isShow ?: true,
                    shadow = com.android.billingclient.api.r_2.q(concept),
                    outline = com.android.billingclient.api.r_2.p(concept),
                    adjusts = com.android.billingclient.api.r_2.l(concept),
                )
            }
        }
        return layerItem
    }

    /** Saves the image to the gallery (after the save option is chosen, or as a retry). */
    fun reloadTemplate() {
        // Launched in lifecycleScope, so the save is cancelled if the activity is destroyed first.
        // handleError also calls this for a LoadErrorState.
        lifecycleScope.launch { saveImage(this@LayerEditorActivity) }
    }

    /**
     * Deselects on the canvas and then shows only the main layer list, because
     * updateMenuVisibility hides every other menu and sub-menu by default.
     */
    fun clearSelection() {
        previewView.deselectAll()
        updateMenuVisibility(isMainVisible = true)
    }

    /**
     * The copy takes the layer's live transform from the preview, not the one stored in the item,
     * and shifts its centre by 0.05 on both axes; for example, a centre of (0.5, 0.5) becomes
     * (0.55, 0.55). If the preview has no transform for the layer, or the item is neither image
     * nor text (the background, for instance), nothing is duplicated.
     */
    fun duplicateLayer(layerItem: LayerItem) {
        val transformInfo = getLayerTransformInfo(layerItem.layerId) ?: return
        val movedInfo = transformInfo.copy(
            centerX = transformInfo.centerX + 0.05f,
            centerY = transformInfo.centerY + 0.05f
        )
        val newItem: LayerItem = when (layerItem) {
            is EditorMenuImageItem -> layerItem.copy(
                layerId = View.generateViewId(),
                transformInfo = movedInfo,
            )

            is EditorMenuTextItem -> layerItem.copy(
                layerId = View.generateViewId(),
                transformInfo = movedInfo,
            )

            else -> return
        }
        // The duplicate gets its own ADD undo entry and becomes the selected layer.
        addLayer(newItem, saveUndoState = true, selectItem = true)
    }

    val binding: RemoveBackgroundMainEditorBinding
        get() = bindingLazy.value as RemoveBackgroundMainEditorBinding

    /**
     * A copy of the background entry, with the preview's current background transform rescaled to
     * the canvas width.
     */
    fun createBackgroundItem(): EditorMenuBackgroundItem =
        menuController.backgroundItem.copy(
            transformInfo = scaleTransformInfo(previewView.backgroundTransformInfo)
        )

    /**
     * The background entry is matched by id first, then the layer list is searched. An unknown id
     * returns null. Otherwise the found item and its live transform from getLayerTransformInfo
     * (null when the preview has no view for it) are passed to h_2.k, and that result is returned.
     */
    fun findLayerItem(layerId: Int): LayerItem? {
        val layerItem: LayerItem = if (menuController.backgroundItem.layerId != layerId) {
            layerItems.firstOrNull { it.layerId == layerId } ?: return null
        } else {
            menuController.backgroundItem
        }
        return com.facebook.appevents.h_2.k(
            layerItem, null, null, null, null, getLayerTransformInfo(layerItem.layerId), 239
        )
    }

    val menuController: EditorMainMenuEpoxyController
        get() = binding.layerMenuLayout.layerItemController

    /**
     * List order is the layer order used by bringLayersToFront; it reads the same controller as
     * menuController.
     */
    val layerItems: List<LayerItem>
        get() = binding.layerMenuLayout.layerItemController.items

    val previewView: EditorPreviewView
        get() = binding.layerPreview

    val template: Template
        get() = templateLazy.value as Template

    override val viewModel: EditorViewModel
        get() = viewModelLazy.value as EditorViewModel

    val menuViewModel: BackgroundGenerationHelper
        get() = menuViewModelLazy.value as BackgroundGenerationHelper

    /**
     * Returns null when the preview has no transform for the id, for example after the layer's
     * view has been removed.
     */
    fun getLayerTransformInfo(layerId: Int): LayerTransformInfo? {
        val transformInfo = previewView.getTransformInfo(layerId)
        return if (transformInfo != null) scaleTransformInfo(transformInfo) else null
    }

    /**
     * Rescales the stored pixel width from the width it was measured against to the current canvas
     * width. Example: imageWidth 300 with aspectWidth 600 on a canvas 1080 wide gives 0.5 × 1080 =
     * 540. imageHeight is copied unchanged, and toInt truncates any fraction.
     */
    fun scaleTransformInfo(transformInfo: LayerTransformInfo): LayerTransformInfo {
        val widthRatio = transformInfo.imageWidth.toFloat() / transformInfo.aspectWidth
        val imageWidth = (widthRatio * aspectRatio.width).toInt()
        return transformInfo.copy(
            imageWidth = imageWidth,
            aspectWidth = aspectRatio.width,
        )
    }

    /**
     * The menu is set to middle height before the sheet opens; when the sheet is dismissed,
     * LayerEditorCommandAction(this, 6) is invoked.
     */
    fun showReplaceBackgroundDialog() {
        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_REPLACE", Bundle())
        binding.menuLayout.setHeightToMiddle {}
        val bottomSheet = ReplaceBackgroundFragment()
        bottomSheet.dismissCallback = { LayerEditorCommandAction(this, 6)() }
        bottomSheet.show(supportFragmentManager, null)
    }

    /**
     * The tapped view is selected on the canvas first, made the multi-touch target, and given
     * controls and a border. After that, the editor matching the layer's kind opens. If the view
     * is missing from the container, selection is skipped, but the editor still opens when
     * findLayerItem knows the id.
     */
    fun onLayerViewClick(view: View) {
        val id = view.id
        previewView.deselectAll()
        val preview = previewView
        val layerView = preview.layerContainerView.findViewById<View>(id)
        if (layerView != null) {
            layerView.isSelected = true
            preview.multiTouchListener.target = layerView
            preview.updateControls(layerView)
            preview.showBorder(layerView, preview.isTransforming)
        }
        val layerItem = findLayerItem(view.id) ?: return
        when (layerItem) {
            is EditorMenuTextItem -> showAddTextDialog(layerItem)
            is EditorMenuImageItem -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showImageReplaceDialog(layerItem)
            }

            is EditorMenuBackgroundItem -> showReplaceBackgroundDialog()
        }
    }

    /**
     * A null item means a new layer is wanted: that is passed to the sheet as KEY_NEW_LAYER, and
     * pendingImageLayerId becomes null, so onImageShapeSelected will add the chosen shape rather
     * than replace a layer.
     */
    fun showImageReplaceDialog(layerItem: EditorMenuImageItem?) {
        pendingImageLayerId = layerItem?.layerId
        binding.menuLayout.setHeightToMiddle {}
        val isNewLayer = layerItem == null
        val bottomSheet = InsertLayerBottomSheetFragment()
        bottomSheet.arguments = bundleOf(Pair("KEY_NEW_LAYER", isNewLayer))
        bottomSheet.dismissCallback = { LayerEditorCommandAction(this, 7)() }
        bottomSheet.show(supportFragmentManager, null)
    }

    /** After loading: the thumbnail gives way to the layers and the layer list shows. */
    fun showEditorMenu() {
        binding.layerPreviewThumbnail.visibility = View.GONE
        updateMenuVisibility(isMainVisible = true)
        // Called after the thumbnail is hidden, so the layer views end up stacked in list order.
        bringLayersToFront()
    }

    /** Shows [item] as the canvas background and in the layer list's background entry. */
    fun applyBackgroundItem(item: EditorMenuBackgroundItem) {
        // Updates only the canvas and the list entry; no undo entry is recorded here.
        previewView.updateLayer(item)
        menuController.backgroundItem = item
    }

    fun onDoneClick() {
        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_DONE", Bundle())
        clearSelection()
    }

    /**
     * The selection work runs in a lifecycleScope coroutine and is cancelled if the activity is
     * destroyed.
     */
    fun selectLayer(layerId: Int, fromUser: Boolean) {
        lifecycleScope.launch { layerSelectionCoroutine(this@LayerEditorActivity, layerId, fromUser) }
    }

    /**
     * Dispatches on the id of the tapped button. The shadow, outline and transform branches open a
     * sub-menu; the other branches change the layer directly.
     */
    fun onMenuItemClick(view: View, layerItem: LayerItem) {
        when (view.id) {
            R.id.btn_outline -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_OUTLINE", Bundle())
                val outlineView = binding.layerSubMenuOutline
                // The outline panel is reset to None and scrolled back to its start before it is
                // bound to this layer. Scrolling by the negative of the current offsets lands on
                // (0, 0).
                outlineView.selectedOutline = LayerOutline.None
                val scrollView = outlineView.binding.scrollView
                scrollView.smoothScrollBy(0 - scrollView.scrollX, 0 - scrollView.scrollY)
                binding.layerSubMenuOutline.setItem(layerItem)
                setSubMenuVisibility(showOutline = true)
            }

            R.id.btn_reset -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_RESET", Bundle())
                // Nothing to reset when the layer has no shadow, no outline and is unlocked
                if (LayerShadowUtils.isNone(layerItem.shadow) && LayerOutlineUtils.isNone(layerItem.outline) && !layerItem.isLocked) {
                    return
                }
                // The current item, with its live transform, is passed to h_2.k together with
                // false, true, LayerShadow.None and LayerOutline.None; a null result aborts the
                // reset. updateLayerState then records an UPDATE entry only if the result differs
                // from the current item.
                val currentItem = findLayerItem(layerItem.layerId) ?: return
                val resetItem = com.facebook.appevents.h_2.k(
                    currentItem,
                    false,
                    true,
                    LayerShadow.None,
                    LayerOutline.None,
                    null,
                    240
                ) ?: return
                updateLayerState(currentItem, resetItem, saveUndoState = true, selectItem = true)
            }

            R.id.btn_shadow -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_SHADOW", Bundle())
                val shadowView = binding.layerSubMenuShadow
                // Same reset-and-scroll-home sequence as the outline branch, but for the shadow
                // panel.
                shadowView.selectedShadow = LayerShadow.None
                val shadowScroll = shadowView.binding.shadowScroll
                shadowScroll.smoothScrollBy(0 - shadowScroll.scrollX, 0 - shadowScroll.scrollY)
                binding.layerSubMenuShadow.setItem(layerItem)
                setSubMenuVisibility(showShadow = true)
            }

            R.id.ic_eye -> {
                toggleVisibility(layerItem)
            }

            R.id.ll_lock_btn_unlock, R.id.option_lock -> {
                toggleLock(layerItem)
            }

            R.id.option_delete, R.id.option_sample_delete -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_DELETE", Bundle())
                // Passing true makes removeLayer record a REMOVE undo entry with the layer's list
                // index, before anything is taken away.
                removeLayer(layerItem, saveUndoState = true)
            }

            R.id.option_duplicate -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_DUPLICATE", Bundle())
                duplicateLayer(layerItem)
            }

            R.id.option_transform -> {
                Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_TRANSFORM", Bundle())
                // Without a live transform for the layer the panel does not open. scrollTo jumps
                // to the top at once, unlike the animated scroll used by the other panels.
                val transformInfo = getLayerTransformInfo(layerItem.layerId) ?: return
                binding.layerSubMenuTransform.binding.scrollView.scrollTo(0, 0)
                binding.layerSubMenuTransform.setItem(
                    com.facebook.appevents.h_2.k(layerItem, null, null, null, null, transformInfo, 239)
                )
                setSubMenuVisibility(showTransform = true)
                val preview = binding.layerPreview
                // The border is drawn in its transforming style on the selected view. If no view
                // is selected, the panel is still shown, just without the border.
                val selectedView = preview.selectedView ?: return
                preview.showBorder(selectedView, true)
            }
        }
    }

    /**
     * The analytics status reflects isShow as it was before the update; updateLayer gets the
     * toggled value and records a VISIBILITY undo entry.
     */
    fun toggleVisibility(layerItem: LayerItem) {
        val isShow = layerItem.isShow
        val status = if (isShow) "ON" else "OFF"
        val bundle = bundleOf(Pair("layer_hide_status", status))
        Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_HIDE_LAYER", bundle)
        updateLayer(
            layerId = layerItem.layerId,
            isShow = !layerItem.isShow,
            layerChange = LayerChange.VISIBILITY,
        )
    }

    /**
     * The analytics status reflects the lock state before this click.
     */
    fun toggleLock(layerItem: LayerItem) {
        val isLocked = layerItem.isLocked
        val status = if (isLocked) "ON" else "OFF"
        val bundle = bundleOf(Pair("layer_lock_status", status))
        Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_LOCK_LAYER", bundle)
        updateLayer(
            layerId = layerItem.layerId,
            isLocked = layerItem.isLocked,
            layerChange = LayerChange.LOCK_UNLOCK,
        )
    }

    /**
     * The premium screen is launched only while the activity is at least STARTED; an earlier or
     * later request is dropped without notice. The caller's source travels as the "source" extra.
     */
    fun openPremiumPlan(from: String) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val intent = Intent(this, PremiumPlanActivity::class.java)
            intent.putExtra("source", from)
            premiumLauncher.launch(intent)
        }
    }

    /**
     * A null layerItem opens the dialog for new text. Otherwise the item's text style is
     * preselected, and TextResultListener is handed the item being edited.
     */
    fun showAddTextDialog(layerItem: EditorMenuTextItem? = null, openAllStyle: Boolean = false) {
        val textItem = layerItem?.textItem
        val dialog = AddTextDialogFragment()
        dialog.arguments = bundleOf("open_all_style" to openAllStyle)
        if (textItem != null) {
            dialog.selectedStyle = textItem
        }
        // Registering under the same "AddTextDialogFragment" key replaces the previous listener,
        // so only the item from the latest call receives the result. The listener is bound to this
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "AddTextDialogFragment",
            this,
            TextResultListener(25, layerItem, this)
        )
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A new edit empties the redo stack, so undone steps cannot be redone once another change is
     * made; the buttons are refreshed to match both stacks.
     */
    fun pushUndoState(state: UndoRedoLayerState) {
        val undoRedoManager = viewModel.undoRedoManager
        undoRedoManager.undoStack.add(state)
        undoRedoManager.redoStack.clear()
        updateUndoRedoButtons()
    }

    /**
     * Brings views to the front from the last list entry to the first, so the first entry ends on
     * top. Example: for list [A, B, C], C is raised, then B, then A, leaving A topmost. Ids with
     * no view in the container are skipped.
     */
    fun bringLayersToFront() {
        val preview = previewView
        val layerIds = (layerItems.asReversed()).map { it.layerId }
        val layerContainerView = preview.layerContainerView
        for (layerId in layerIds) {
            layerContainerView.findViewById<View>(layerId)?.bringToFront()
        }
    }

    /**
     * With saveUndoState true, the undo entry is taken before removal: it holds the item with its
     * live transform and its current list index, so an undo can put it back in the same place. If
     * no transform is found, the method returns and the layer is not removed at all. With false,
     * removal goes ahead regardless.
     */
    fun removeLayer(layerItem: LayerItem, saveUndoState: Boolean) {
        if (saveUndoState) {
            val transformInfo = getLayerTransformInfo(layerItem.layerId) ?: return
            val previousIndex = menuController.indexOf(layerItem)
            pushUndoState(
                EditorMenuItemFactory.createMenuItem(
                    com.facebook.appevents.h_2.k(layerItem, null, null, null, null, transformInfo, 239),
                    LayerChange.REMOVE,
                    integer = previousIndex
                )
            )
        }
        menuController.removeLayer(layerItem)
        val preview = previewView
        val layerId = layerItem.layerId
        val layerContainerView: ViewGroup = preview.layerContainerView
        // Only the first child with the id is removed; if there is none, the container is left as
        // it is, but the preview is still notified and the selection cleared.
        val layerView = layerContainerView.children.firstOrNull { it.id == layerId }
        if (layerView != null) {
            layerContainerView.removeView(layerView)
        }
        preview.onLayerRemoved()
        clearSelection()
    }

    fun showAdjustMenu(layerItem: LayerItem) {
        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_ADJUST", Bundle())
        binding.layerAdjustView.setItem(layerItem)
        setSubMenuVisibility(showAdjust = true)
    }

    /**
     * Stores the ratio for later scaling, then constrains the preview layout to it. A 1080 by 1920
     * ratio becomes the dimensionRatio string "1080:1920". The layout params are reassigned so the
     * layout is measured again with the new ratio.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        val previewLayout = binding.layerPreviewLayout
        previewLayout.setAspectRatio(aspectRatio)
        val params = previewLayout.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = "${aspectRatio.width}:${aspectRatio.height}"
        previewLayout.layoutParams = params
    }

    /**
     * isReplaced is a non-null Boolean, so updateLayer's isUpdateView branch runs and the preview
     * is refreshed whatever its value. The id must belong to an existing image layer: the hard
     * cast below throws for a missing id or any other layer kind.
     */
    fun replaceImageLayer(layerId: Int, isReplaced: Boolean, uri: Uri? = null, layerChange: LayerChange? = null) {
        updateLayer(
            layerId = layerId,
            layerChange = layerChange,
            isUpdateView = isReplaced,
            imageUri = uri,
        )
        val layerItem = findLayerItem(layerId) as EditorMenuImageItem
        binding.menuLayoutImage.setItem(layerItem)
    }

    /**
     * Hands the uri to applyBackgroundUri in a lifecycleScope coroutine.
     */
    fun importImage(uri: Uri) {
        lifecycleScope.launch { applyBackgroundUri(this@LayerEditorActivity, uri) }
    }

    /**
     * The layer keeps its id and position; only its pixel size, uri and title change, and it is
     * marked as cut out. The method returns silently if the id is not an image layer or no image
     * could be built.
     */
    fun applyRemovedBackground(data: RemovingImageData, layerId: Int) {
        val imageItem = findLayerItem(layerId) as? EditorMenuImageItem ?: return
        val viewgroupWidth = imageItem.transformInfo.imageWidth.toFloat()
        val viewgroupHeight = imageItem.transformInfo.imageHeight.toFloat()

        // cutoutConcept builds a shape from the cut-out data; if that shape has no image, nothing
        // changes.
        val graphicShape = com.bumptech.glide.e_2.cutoutConcept(data, aspectRatio)
        val image = graphicShape.image ?: return
        // The larger of the layer's width and height ratios to the canvas size. Example: a 540 by
        // 960 layer on a 1080 by 1920 canvas gives max(0.5, 0.5) = 0.5, so the new image keeps
        // about the old footprint.
        val scale = max(
            viewgroupWidth / aspectRatio.width,
            viewgroupHeight / aspectRatio.height
        )
        val imageRatio = image.width.toFloat() / image.height
        // n_2.C receives the image's width-to-height ratio and the canvas size, and the size it
        // returns is then multiplied by scale.
        val imageMaxSize = com.facebook.appevents.n_2.C(
            imageRatio, aspectRatio.width, aspectRatio.height
        )
        val scaleImageShape = graphicShape.copy(
            image = image.copy(
                width = imageMaxSize.width * scale,
                height = imageMaxSize.height * scale,
            ), isNotRemoveBg = true
        )
        // The existing layerId is reused so the preview's view for this layer is updated in place
        // rather than replaced.
        val newItem = EditorHelpers.createConceptItem(
            scaleImageShape,
            aspectRatio,
            imageItem.layerId
        ) ?: return
        // Only the two pixel sizes come from the new item; centre, rotation and scale stay those
        // of the old layer.
        val transformInfo = imageItem.transformInfo.copy(
            imageWidth = newItem.transformInfo.imageWidth,
            imageHeight = newItem.transformInfo.imageHeight
        )
        val updatedItem = imageItem.copy(
            uri = newItem.uri,
            title = newItem.title,
            transformInfo = transformInfo,
            isNotRemoveBg = true,
        )
        updateLayerState(imageItem, updatedItem, saveUndoState = true)
    }

    /**
     * Pushes item to the canvas, the layer list and, for image layers, the image menu. An UPDATE
     * undo entry holding both states is recorded only when saveUndoState is true, a previous state
     * is given and the two differ by equals, so a no-op change leaves the stacks alone.
     */
    fun updateLayerState(
        foundItem: LayerItem? = null,
        item: LayerItem,
        saveUndoState: Boolean,
        selectItem: Boolean = true,
    ) {
        previewView.updateLayer(item)
        binding.layerMenuLayout.layerItemController.refreshLayer(item)
        if (item is EditorMenuImageItem) {
            binding.menuLayoutImage.setItem(item)
        }
        if (saveUndoState && foundItem != null && foundItem != item) {
            pushUndoState(
                EditorMenuItemFactory.createMenuItem(item, LayerChange.UPDATE, foundItem)
            )
        }
        if (selectItem) {
            selectLayer(item.layerId, true)
        }
    }

    /**
     * A LoadErrorState calls reloadTemplate, which launches saveImage; a FinishErrorState closes
     * the screen; every other state goes to the base class.
     */
    override fun handleError(errorState: EditorState) {
        when (errorState) {
            is LoadErrorState -> reloadTemplate()
            is FinishErrorState -> finish()
            else -> super.handleError(errorState)
        }
    }

    /**
     * Each button is enabled exactly when its stack has at least one entry.
     */
    fun updateUndoRedoButtons() {
        binding.btnUndo.isEnabled = viewModel.undoRedoManager.undoStack.isNotEmpty()
        binding.btnRedo.isEnabled = viewModel.undoRedoManager.redoStack.isNotEmpty()
    }

    /**
     * super.onBackPressed is not called here. While the layer list is showing, back either
     * finishes at once (when hasPendingLayers is true) or starts a sync coroutine that runs
     * LayerEditorCommandAction(this, 4) when it calls back. While any other menu is showing, back
     * only returns to the layer list.
     */
    override fun onBackPressed() {
        tracker.backPressed()
        if (binding.layerMenuLayout.visibility == View.VISIBLE) {
            if (viewModel.hasPendingLayers()) {
                finish()
                return
            }
            val onFinished = LayerEditorCommandAction(this, 4)
            pendingJob?.cancel()
            pendingJob = lifecycleScope.launch { LayerSyncCoroutine { onFinished() } }
            return
        }
        clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.ink100)

        // The view model gets the template before anything that reads it, and setAspectRatio has
        // to run before any layer is created or scaled.
        viewModel.templateId = template.id
        viewModel.template = template
        setAspectRatio(template.aspectRatio)

        // Example: with no background image and three concepts, two text and one image whose
        // originPath file exists, 3 of 3 pass the filter and the template loads directly. An empty
        // concept list also loads directly.
        val currentTemplate = template
        // Without a background image, the template loads directly when every concept is a text or a usable image
        val canLoadDirectly = currentTemplate.background?.image == null &&
            (currentTemplate.concepts.isEmpty() ||
                currentTemplate.concepts.filter { concept ->
                    concept.text != null ||
                        BooleanUtils.isTrue(concept.image?.originPath?.let { com.facebook.appevents.j.fileExists(it) })
                }.size == currentTemplate.concepts.size)

        if (canLoadDirectly) {
            lifecycleScope.launch { TemplateLoadingFlow(template, this@LayerEditorActivity).run(this) }
        } else {
            val thumbnailTemplate = template
            val optimizeThumbnailUrl = thumbnailTemplate.optimizeThumbnailUrl
            if (optimizeThumbnailUrl != null) {
                val thumbnailView = binding.layerPreviewThumbnail
                val imageLoader = thumbnailView.context.imageLoader
                val request = ImageRequest.Builder(thumbnailView.context)
                request.data(optimizeThumbnailUrl)
                request.target(thumbnailView)
                imageLoader.enqueue(request.build())
            } else {
                val file = CacheFiles.cacheFile(thumbnailTemplate.cacheThumbnailName)
                val thumbnailView = binding.layerPreviewThumbnail
                val imageLoader = thumbnailView.context.imageLoader
                val request = ImageRequest.Builder(thumbnailView.context)
                request.data(file)
                request.target(thumbnailView)
                imageLoader.enqueue(request.build())
            }
            lifecycleScope.launch { loadEditorCoroutine(template, this@LayerEditorActivity) }
        }

        com.facebook.appevents.n_2.setOnSingleClickListener(binding.btnCreateLayer, LayerEditorClickHandler(this, 16))
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.btnFilpHorizontal, LayerEditorClickHandler(this, 13))

        // Both stacks start empty, so undo and redo start disabled; pushUndoState and
        // updateUndoRedoButtons turn them on later.
        binding.btnRedo.isEnabled = false
        binding.btnUndo.isEnabled = false
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.btnUndo, LayerEditorClickHandler(this, 14))
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.btnRedo, LayerEditorClickHandler(this, 15))

        previewView.setOnSingTapListener(LayerMenuActionHandler(this, 8))
        previewView.setOnDoubleTapListener(LayerEditorClickHandler(this, 12))
        previewView.setOnTransformListener(LayerTransformListener(this, 1))

        // The bottom menu starts collapsed to its minimum height; sheets opened later raise it
        // with setHeightToMiddle.
        val menuLayout = binding.menuLayout
        val layoutParams = menuLayout.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = menuLayout.minHeight
        menuLayout.layoutParams = layoutParams

        binding.menuSubAdjustView.setOnClickListener(LayerEditorClickListener(this, 3))
        // Each key must match the key its fragment sends results under, or the result is not
        // delivered here. Registering with this activity limits delivery to while it is at least
        // STARTED.
        supportFragmentManager.setFragmentResultListener(
            "SimpleDownloadImageFragment",
            this,
            LayerEditorResultListener(this, 3)
        )
        supportFragmentManager.setFragmentResultListener(
            "InsertNewLayerBottomSheetFragment",
            this,
            LayerEditorResultListener(this, 1)
        )
        supportFragmentManager.setFragmentResultListener(
            "BACKGROUND_REQUEST_KEY",
            this,
            LayerEditorResultListener(this, 2)
        )

        previewView.setDeleteCallback(LayerEditorClickHandler(this, 1))
        previewView.setEditCallback(LayerEditorClickHandler(this, 2))
        previewView.setMoreCallback(LayerMenuActionHandler(this, 1))

        menuController.setCallbacks(LayerMenuActionHandler(this, 9))
        binding.layerMenuLayout.setDraggingListener { LayerEditorCommandAction(this, 0)() }
        binding.layerMenuLayout.setSwipeLeftListener(LayerEditorClickHandler(this, 0))
        binding.layerMenuLayout.insertCallback = { LayerEditorCommandAction(this, 1)() }
        binding.layerMenuLayout.resizeCallback = { LayerEditorCommandAction(this, 2)() }
        binding.layerMenuLayout.addTextCallback = { LayerEditorCommandAction(this, 3)() }

        binding.menuLayoutBackground.setDoneClickListener(LayerEditorClickListener(this, 1))
        binding.menuLayoutBackground.replaceColorCallback = LayerEditorClickHandler(this, 5)
        binding.menuLayoutBackground.generateBackgroundCallback = LayerEditorClickHandler(this, 6)
        binding.menuLayoutBackground.callback = LayerMenuActionHandler(this, 4)

        binding.menuLayoutImage.setDoneClickListener(LayerEditorClickListener(this, 0))
        binding.menuLayoutImage.callback = LayerMenuActionHandler(this, 2)
        binding.menuLayoutImage.colorCallback = LayerMenuActionHandler(this, 3)

        binding.menuLayoutText.setDoneClickListener(LayerEditorClickListener(this, 2))
        binding.menuLayoutText.colorCallback = LayerMenuActionHandler(this, 6)
        binding.menuLayoutText.callback = LayerMenuActionHandler(this, 7)

        binding.layerSubMenuShadow.callback = LayerMenuActionHandler(this, 5)
        binding.layerSubMenuShadow.setDoneClickListener(LayerEditorClickHandler(this, 9))

        binding.layerSubMenuOutline.callback = LayerMenuActionHandler(this, 0)
        binding.layerSubMenuOutline.setDoneClickListener(LayerEditorClickHandler(this, 3))

        binding.layerAdjustView.adjustListener = LayerAdjustListener(this)
        binding.layerAdjustView.setDoneClickListener(LayerEditorClickHandler(this, 4))

        binding.layerSubMenuTransform.callback = LayerEditorClickHandler(this, 10)
        binding.layerSubMenuTransform.setDoneClickListener(LayerEditorClickHandler(this, 11))

        tracker.screenShown()

        // Collected in lifecycleScope, so observation ends when the activity is destroyed.
        lifecycleScope.launch { observeEditorState(this@LayerEditorActivity) }

        com.facebook.appevents.n_2.L(binding.toolbar)
        com.facebook.appevents.n_2.K(binding.menuLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.hasPendingLayers()
    }

    /**
     * Runs a sync coroutine, with no completion action, on each stop while hasPendingLayers is
     * false; any earlier sync job is cancelled first. lifecycleScope stays active after onStop, so
     * the job can finish while the screen is in the background.
     */
    override fun onStop() {
        super.onStop()
        if (!viewModel.hasPendingLayers()) {
            pendingJob?.cancel()
            pendingJob = lifecycleScope.launch { LayerSyncCoroutine {} }
        }
    }

    /**
     * uiState5 is collected while the activity is at least CREATED, and menuViewModel's events go
     * through FlowCollectors.collectLatest. Both handlers are LayerEditorClickHandler instances
     * with different codes.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val uiState = viewModel.uiState5
        val stateFlow = uiState.asStateFlow()
        FlowCollectors.collectWithLifecycle(stateFlow, this, Lifecycle.State.CREATED, LayerEditorClickHandler(this, 7))
        FlowCollectors.collectLatest(menuViewModel.eventFlow, this, LayerEditorClickHandler(this, 8))
    }

    /**
     * Every layer sub-menu (shadow, outline, transform, adjust) is hidden first. Then, at most,
     * the main layer menu and the image (isImageVisible), background (isBackgroundVisible) and text
     * (isTextVisible) menus are shown, according to their flags. With all flags false, every menu
     * ends up hidden.
     */
    fun updateMenuVisibility(
        isMainVisible: Boolean = false,
        isImageVisible: Boolean = false,
        isBackgroundVisible: Boolean = false,
        isTextVisible: Boolean = false,
    ) {
        setSubMenuVisibility()

        if (binding.menuLayoutImage.visibility == View.VISIBLE && !isImageVisible) {
            binding.menuLayoutImage.visibility = View.GONE
        }
        if (binding.menuLayoutBackground.visibility == View.VISIBLE && !isBackgroundVisible) {
            binding.menuLayoutBackground.visibility = View.GONE
        }
        if (binding.menuLayoutText.visibility == View.VISIBLE && !isTextVisible) {
            binding.menuLayoutText.visibility = View.GONE
        }

        // The final assignments set all four menus from their flags, so exactly the requested
        // menus end up visible.
        binding.layerMenuLayout.visibility = if (isMainVisible) View.VISIBLE else View.GONE
        binding.menuLayoutImage.visibility = if (isImageVisible) View.VISIBLE else View.GONE
        binding.menuLayoutText.visibility = if (isTextVisible) View.VISIBLE else View.GONE
        binding.menuLayoutBackground.visibility = if (isBackgroundVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the shadow, outline, transform and adjust panels whose flags are true. Any flag left
     * false hides its panel, so a call with no arguments hides all four.
     */
    fun setSubMenuVisibility(
        showShadow: Boolean = false,
        showOutline: Boolean = false,
        showTransform: Boolean = false,
        showAdjust: Boolean = false,
    ) {
        binding.layerSubMenuShadow.visibility = if (showShadow) View.VISIBLE else View.GONE
        binding.layerSubMenuOutline.visibility = if (showOutline) View.VISIBLE else View.GONE
        binding.layerSubMenuTransform.visibility = if (showTransform) View.VISIBLE else View.GONE
        binding.layerAdjustView.visibility = if (showAdjust) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the layer via h_2.j from the given fields and refreshes the list entry, then
     * applies only the canvas steps whose argument is non-null. An unknown id, or a null from
     * h_2.j, changes nothing. Example: toggleVisibility passes isShow = false, so the list is
     * refreshed, the view is set to GONE and a VISIBILITY entry holding the new and old items is
     * pushed.
     */
    fun updateLayer(
        layerId: Int,
        isLocked: Boolean? = null,
        isShow: Boolean? = null,
        shadow: LayerShadow? = null,
        outline: LayerOutline? = null,
        transformInfo: LayerTransformInfo? = null,
        filter: List<*>? = null,
        layerChange: LayerChange? = null,
        isUpdateView: Boolean? = null,
        imageUri: Uri? = null,
    ) {
        val foundItem = findLayerItem(layerId) ?: return
        val newItem = com.facebook.appevents.h_2.j(
            foundItem, isLocked, isShow, shadow, outline, transformInfo, filter, isUpdateView, imageUri
        ) ?: return
        binding.layerMenuLayout.layerItemController.refreshLayer(newItem)
        // A non-null isUpdateView, true or false, triggers a full redraw of the layer view from
        // the new item.
        if (isUpdateView != null) {
            previewView.updateLayer(newItem)
        }
        if (isLocked != null) {
            val preview = previewView
            // A locked layer's view is disabled, the preview is switched to lock mode, and its
            // controls are redrawn. A missing view skips only the view-level steps.
            preview.layerContainerView.findViewById<View>(layerId)?.isEnabled = !isLocked
            preview.setLockMode(isLocked)
            val layerView = preview.layerContainerView.findViewById<View>(layerId)
            if (layerView != null) {
                preview.updateControls(layerView)
            }
        }
        if (isShow != null) {
            previewView.layerContainerView.findViewById<View>(layerId)?.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }
        // Shadow, outline and filter reach the canvas only when the layer view is a
        // LayerWrapperView; for other views the list entry still changes.
        if (shadow != null) {
            (previewView.layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setShadow(shadow)
        }
        if (outline != null) {
            (previewView.layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setOutline(outline)
        }
        if (transformInfo != null) {
            previewView.updateTransformInfo(layerId, transformInfo)
        }
        // Only LayerAdjust elements of the list are passed on; any other elements are dropped.
        if (filter != null) {
            (previewView.layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setFilter(filter.filterIsInstance<ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust>())
        }
        // An undo entry is recorded only when the caller names the kind of change.
        if (layerChange != null) {
            pushUndoState(EditorMenuItemFactory.createMenuItem(newItem, layerChange, foundItem))
        }
    }

    /**
     * Turns the auto light of image layer [layerId] on or off; [autoLightUri] is the retouched
     * copy (kept when not given). With [layerChange] the change gets an undo entry.
     */
    fun updateLayerImage(
        layerId: Int,
        isAutoLightOn: Boolean,
        autoLightUri: Uri? = (findLayerItem(layerId) as? EditorMenuImageItem)?.autoLightUri,
        layerChange: LayerChange? = null,
    ) {
        val foundItem = findLayerItem(layerId) as? EditorMenuImageItem ?: return
        // Since autoLightUri defaults to the item's current value, switching the auto light off
        // without passing a uri keeps the retouched copy for a later switch back on.
        val newItem = foundItem.copy(isAutoLightOn = isAutoLightOn, autoLightUri = autoLightUri)
        previewView.updateLayer(newItem)
        binding.layerMenuLayout.layerItemController.refreshLayer(newItem)
        binding.menuLayoutImage.setItem(newItem)
        if (layerChange != null) {
            pushUndoState(EditorMenuItemFactory.createMenuItem(newItem, layerChange, foundItem))
        }
    }

    /** A server job on a layer ended: its loading state is taken down. */
    fun onLayerUpdated() {
        viewModel.hideLoading()
    }

    /**
     * The view is added to the canvas first, then the entry to the list at index; a null index
     * leaves the position to the layer list. Layers are restacked only for an index other than 0
     * and only when shouldBringToFront is true.
     */
    fun addLayer(
        item: LayerItem,
        saveUndoState: Boolean = true,
        selectItem: Boolean = true,
        index: Int? = null,
        shouldBringToFront: Boolean = true,
    ) {
        previewView.addLayer(item)
        binding.layerMenuLayout.addLayerItem(item, index)

        if (index != null && index != 0 && shouldBringToFront) {
            bringLayersToFront()
        }
        // The ADD entry always records index 0, whatever index was used for the insert.
        if (saveUndoState) {
            pushUndoState(
                EditorMenuItemFactory.createMenuItem(item, LayerChange.ADD, integer = 0)
            )
        }
        if (selectItem) {
            selectLayer(item.layerId, true)
        }
    }

    /**
     * With a pending id, the chosen shape replaces that image layer; if the id no longer finds an
     * image layer, the shape is dropped rather than added. Without a pending id, the shape is
     * added as a new layer.
     */
    fun onImageShapeSelected(shape: ImageGraphicShape) {
        val layerId = pendingImageLayerId
        if (layerId != null) {
            val imageItem = findLayerItem(layerId) as? EditorMenuImageItem ?: return
            lifecycleScope.launch { replaceImageLayer(shape, this@LayerEditorActivity, imageItem) }
        } else {
            lifecycleScope.launch { addGraphicShape(shape, this@LayerEditorActivity) }
        }
    }

    /**
     * The selection is cleared before the layers are resized, so no stale selection border or menu
     * remains during the resize.
     */
    fun onResizeResult(result: ResizeActivity.ResizeResult) {
        clearSelection()
        lifecycleScope.launch { resizeLayers(this@LayerEditorActivity, result) }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens the editor on [template]; it travels as the Parcelable extra "data". */
        @JvmStatic
        fun createEditorIntent(context: Context, template: Template): Intent =
            Intent(context, LayerEditorActivity::class.java).putExtra("data", template)

        /** Reopens a saved project. */
        @JvmStatic
        fun newIntent(context: Context, template: Template): Intent = createEditorIntent(context, template)

        /** Opens a template made by AI background generation. */
        @JvmStatic
        fun intentForTemplateGen(context: Context, template: Template): Intent = createEditorIntent(context, template)
    }
}
