/*
 * Re-applies a layer's stored transform to its item, then selects the layer's view on the preview
 * and opens the menu panel that fits the item's type. Each lookup returns early on null, so
 * nothing is selected or shown if the transform, the current item or the rebuilt item is missing.
 */
package app.editor.actions

import android.view.View
import com.facebook.appevents.h_2
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

/**
 * Applies the saved transform info of a layer to its item, selects the layer on the
 * preview view and shows the menu panel that matches the item's type.
 */
suspend fun layerSelectionCoroutine(activity: LayerEditorActivity, layerId: Int, delayFirst: Boolean) {
    // The optional 150 ms wait comes before every lookup, so the transform and item are read as
    // they stand after the delay.
    if (delayFirst) delay(150)

    val savedTransform = activity.getLayerTransformInfo(layerId) ?: return
    val currentItem = activity.findLayerItem(layerId) ?: return
    // The rebuilt item, not the current one, chooses the menu branch below and is handed to that
    // menu.
    val newItem = h_2.k(currentItem, null, null, null, null, savedTransform, 239) ?: return

    // The old selection is cleared first; if the container has no view with this id, the menu
    // still opens with nothing selected.
    activity.previewView.clearSelection()
    val previewView = activity.previewView
    val layerView = previewView.layerContainerView.findViewById<View>(layerId)
    if (layerView != null) {
        layerView.isSelected = true
        previewView.multiTouchListener.target = layerView
        previewView.showBorder(layerView, previewView.isTransforming)
        previewView.updateControls(layerView)
    }

    when (newItem) {
        is EditorMenuBackgroundItem -> {
            // Each panel is scrolled back to its top, so it opens at the start rather than where
            // the previous item left it.
            activity.updateMenuVisibility(isBackgroundVisible = true)
            activity.binding.menuLayoutBackground.setItem(newItem)
            activity.binding.menuLayoutBackground.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuImageItem -> {
            activity.updateMenuVisibility(isImageVisible = true)
            activity.binding.menuLayoutImage.setItem(newItem)
            activity.binding.menuLayoutImage.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuTextItem -> {
            activity.updateMenuVisibility(isTextVisible = true)
            activity.binding.menuLayoutText.setItem(newItem)
            activity.binding.menuLayoutText.scrollView?.scrollTo(0, 0)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
