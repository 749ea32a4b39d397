/*
 * Dispatches the layer editor's two-argument menu callbacks to the activity, with the
 * constructor's kind choosing which callback this instance serves. Both arguments arrive untyped,
 * and each branch casts them to what its callback passes, so a handler built with the wrong kind
 * throws a ClassCastException. Most branches log an analytics event and then hand the work to the
 * activity's layer methods. Any kind outside 0 to 8 falls to the layer panel click branch.
 */
package app.editor.actions

import android.os.Bundle
import android.view.View
import app.editor.menu.LayerItem
import androidx.core.os.bundleOf
import com.facebook.appevents.h_2
import com.facebook.appevents.j
import com.google.android.gms.internal.cloudmessaging.pLfa.TegixGbQotk
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import layerchange.LayerChange
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/**
 * Single handler covering the per-item menu callbacks of the layer editor.
 * Kind identifies which menu action to execute.
 */
class LayerMenuActionHandler(
    private val activity: LayerEditorActivity,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    /**
     * Argument order differs by kind: item then value for 0, 3, 5 and 6; a view first for 1, 2, 4,
     * 7, 8 and the panel branch.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Outline of a layer changed
            0 -> {
                // Only the layer id is taken from the item; the activity finds the layer itself
                // and records the change as an outline change.
                val item = p1 as LayerItem
                val outline = p2 as LayerOutline
                activity.updateLayer(
                    layerId = item.layerId,
                    outline = outline,
                    layerChange = LayerChange.OUTLINE
                )
            }

            // Action picked from a layer's "more" menu
            1 -> activity.apply {
                val view = p1 as View
                val layerId = p2 as Int
                // The id is resolved to the stored item; if no layer has that id, the click is
                // ignored and nothing is logged.
                val item = findLayerItem(layerId)
                if (item != null) {
                    when (view.id) {
                        R.id.tv_bring_back -> {
                            Firebase.analytics.logEvent("LAYER_EDITOR_MORE_CLICK_SEND_BACK", Bundle())
                            menuController.bringToBack(item)
                            // Both reorder actions call bringLayersToFront after the menu
                            // controller moves the item, so the send-back path calls it as well.
                            bringLayersToFront()
                        }

                        R.id.tv_bring_front -> {
                            Firebase.analytics.logEvent("LAYER_EDITOR_MORE_CLICK_BRING_FRONT", Bundle())
                            menuController.bringToFront(item)
                            bringLayersToFront()
                        }

                        R.id.tv_delete -> {
                            Firebase.analytics.logEvent("LAYER_EDITOR_MORE_CLICK_DELETE", Bundle())
                            removeLayer(item, saveUndoState = true)
                        }

                        R.id.tv_duplicate -> {
                            Firebase.analytics.logEvent("LAYER_EDITOR_MORE_CLICK_DUPLICATE", Bundle())
                            duplicateLayer(item)
                        }

                        R.id.tv_lock -> {
                            // The result of h_2.k, given the inverted isLocked value, replaces the
                            // original item: that result is what toggleLock receives and whose id
                            // is reselected.
                            val updated = h_2.k(item, !item.isLocked, null, null, null, null, 254)
                            toggleLock(updated)
                            selectLayer(updated.layerId, true)
                        }
                    }
                }
            }

            // Image menu action
            2 -> activity.apply {
                val view = p1 as View
                val item = p2 as LayerItem
                when (view.id) {
                    R.id.btn_auto_light -> {
                        val imageItem = item as EditorMenuImageItem
                        // When auto light is on it is turned off at once; otherwise the stored
                        // layer is fetched again so its latest autoLightUri is checked.
                        if (imageItem.isAutoLightOn) {
                            updateLayerImage(imageItem.layerId, isAutoLightOn = false, layerChange = LayerChange.AUTO_LIGHT)
                        } else {
                            val newItem = findLayerItem(imageItem.layerId) as EditorMenuImageItem
                            // With no autoLightUri yet, the view model's autoLight is called with
                            // the layer's uri and id; with one, the existing result is switched on
                            // directly.
                            if (newItem.autoLightUri == null) {
                                viewModel.autoLight(newItem.uri, newItem.layerId)
                            } else {
                                updateLayerImage(newItem.layerId, isAutoLightOn = true, layerChange = LayerChange.AUTO_LIGHT)
                            }
                        }
                    }

                    R.id.btn_replace, R.id.btn_sample_replace -> {
                        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_REPLACE", Bundle())
                        // The as? cast passes null for a non-image item, the same argument the
                        // insert command passes for a new image.
                        showImageReplaceDialog(item as? EditorMenuImageItem)
                    }

                    // Any other button falls through to the shared onMenuItemClick handling.
                    R.id.option_adjust -> showAdjustMenu(item)
                    else -> onMenuItemClick(view, item)
                }
            }

            // Color picked for an image layer
            3 -> activity.apply {
                val item = p1 as EditorMenuImageItem
                val color = p2 as String
                // The color goes onto the stored layer, not the passed item, and nothing happens
                // if that layer is gone or is no longer an image item.
                val currentLayer = findLayerItem(item.layerId) as? EditorMenuImageItem
                if (currentLayer != null) {
                    updateLayerState(currentLayer, currentLayer.copy(color = color), true)
                }
            }

            // Background menu action
            4 -> activity.apply {
                val view = p1 as View
                val item = p2 as LayerItem
                when (view.id) {
                    R.id.btn_replace -> showReplaceBackgroundDialog()
                    R.id.option_delete -> {
                        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_DELETE", Bundle())

                        // Deleting the background removes no layer: the current background item is
                        // replaced by a fresh one that keeps the preview's background id and uses
                        // the default title.
                        val id = previewView.backgroundId
                        val title = getString(R.string.common_background)

                        val newState = EditorMenuBackgroundItem(title = title, layerId = id)
                        updateLayerState(createBackgroundItem(), newState, true, true)
                    }
                    else -> onMenuItemClick(view, item)
                }
            }

            // Shadow of a layer changed
            5 -> {
                val item = p1 as LayerItem
                val shadow = p2 as LayerShadow
                activity.updateLayer(
                    layerId = item.layerId,
                    shadow = shadow,
                    layerChange = LayerChange.SHADOW
                )
            }

            // Color picked for a text layer
            6 -> activity.apply {
                val item = p1 as EditorMenuTextItem
                val colorStr = p2 as String
                // The event carries the picked color string as its only parameter.
                Firebase.analytics.logEvent(
                    "LAYER_EDITOR_CLICK_COLOR",
                    bundleOf("color" to colorStr)
                )
                // Unlike the image color branch, the passed item is the base of the copy; the
                // stored transform is copied in, and the change is dropped if none is stored.
                val info = getLayerTransformInfo(item.layerId)
                if (info != null) {
                    updateLayerState(
                        item,
                        item.copy(
                            textItem = item.textItem.copy(textColor = j.parseColorOrTransparent(colorStr)),
                            transformInfo = info
                        ),
                        true
                    )
                }
            }

            // Text menu action
            7 -> activity.apply {
                val v = p1 as View
                val item = p2 as LayerItem
                when (v.id) {
                    R.id.option_adjust -> showAdjustMenu(item)
                    R.id.option_alignment -> {
                        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_ALIGN", Bundle())
                        // Alignment and edit text both open the text editor on this item and
                        // differ only in the event they log.
                        showAddTextDialog(item as EditorMenuTextItem)
                    }
                    R.id.option_edit_text -> {
                        Firebase.analytics.logEvent(TegixGbQotk.fZtZmVyxymYRH, Bundle())
                        showAddTextDialog(item as EditorMenuTextItem)
                    }
                    R.id.option_style -> {
                        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_STYLE", Bundle())
                        showAddTextDialog(item as EditorMenuTextItem, openAllStyle = true)
                    }
                    else -> onMenuItemClick(v, item)
                }
            }

            // Layer view tapped on the preview
            8 -> activity.apply {
                val view = p1 as View
                val isTrueSelect = p2 as Boolean
                when {
                    // A tap on a view that is already selected clears the selection, so a second
                    // tap deselects it.
                    view.isSelected -> clearSelection()
                    isTrueSelect -> selectLayer(view.id, true)
                    else -> {
                        // Without a true select, the layer is selected by id with false, and the
                        // launch event records the item's asset type only if the item is found.
                        selectLayer(view.id, false)
                        val item = findLayerItem(view.id)
                        if (item != null) {
                            Firebase.analytics.logEvent(
                                "LAYER_EDITOR_LAUNCH",
                                bundleOf("asset_type" to h_2.s(item))
                            )
                        }
                    }
                }
            }

            // Item of the layer panel clicked
            else -> activity.apply {
                val v = p1 as View
                val item = p2 as LayerItem
                when (v.id) {
                    // The eye and lock icons toggle the row's layer; any other part of the row
                    // selects the layer and logs its asset type.
                    R.id.ic_eye -> toggleVisibility(item)
                    R.id.ic_lock -> toggleLock(item)
                    else -> {
                        Firebase.analytics.logEvent(
                            "TEMPLATE_EDITOR_CLICK_ASSET",
                            bundleOf("asset_type" to h_2.s(item))
                        )
                        selectLayer(item.layerId, false)
                    }
                }
            }
        }
    }
}
