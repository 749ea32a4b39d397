/*
 * Routes results from launched activities and fragment dialogs back into a LayerEditorActivity,
 * with the kind value choosing which branch handles them. Each branch reads a parcelable under
 * "data", returns quietly when it is missing, and passes it to activity methods that add, replace
 * or update layers. The activity's pendingImageLayerId decides whether an existing layer is
 * replaced or a new one is added. Actions gated behind a premium check are stored in undoRedoJob
 * before the premium plan opens, and the kind 0 activity result runs and clears that job on
 * RESULT_OK.
 */
package app.editor.actions

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ixvelio.app.valvotec.data.RemoveBackgroundConfig
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.valvotec.screen.editor.resize.ResizeActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import app.ads2.ConsentFlow
import app.ads2.RewardedCallback as RewardedContentCallback
import app.codec.RewardedSaveCallback
import app.catalog.RemoteConfig
import editor.ResizeUndoState
import prefs.isPremiumUser

/**
 * kind is matched in both callbacks: onActivityResult handles 0, 4 and treats any other value as a
 * resize result, while onFragmentResult handles 1, 2 and treats any other value as a save-option
 * choice.
 */
class LayerEditorResultListener(
    val activity: LayerEditorActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        val activity = activity
        when (kind) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Runs the deferred action, then clears it so a later OK result cannot repeat
                    // it; any other result code leaves the job stored.
                    activity.undoRedoJob?.invoke()
                    activity.undoRedoJob = null
                }
            }
            4 -> {
                val data = result.data ?: return
                val resultData = data.getParcelableExtra<RemovingImageData>("data")
                    ?: return
                // A pending layer id means the removed-background image goes into that existing
                // layer. Without one, a new layer is built through cutoutConcept at the canvas
                // aspect ratio and added only if createLayerItem returns non-null.
                val removeBgLayerId = activity.pendingImageLayerId
                if (removeBgLayerId != null) {
                    activity.applyRemovedBackground(resultData, removeBgLayerId)
                } else {
                    val imageItem = activity.createLayerItem(com.bumptech.glide.e_2.cutoutConcept(resultData, activity.aspectRatio))
                    if (imageItem != null) {
                        activity.addLayer(imageItem, true, true)
                    }
                }
            }
            else -> {
                val data = result.data ?: return
                val resultData = data.getParcelableExtra<ResizeActivity.ResizeResult>("data")
                    ?: return
                // Applies the resize first, then records the same result as an undo step.
                activity.onResizeResult(resultData)
                activity.pushUndoState(ResizeUndoState(resultData))
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = activity
        when (kind) {
            // Layer image picker: the menu is animated back to its saved height before the bundle
            // is read, so this happens even when no data came back.
            1 -> {
                val menuLayout = activity.binding.menuLayout
                EditorMenuLayout.animateHeight(menuLayout, menuLayout.savedHeight) {}
                val data: Parcelable = result.getParcelable("data") ?: return
                when (data) {
                    is StockPhotoItem -> {
                        // With a pending id, the stock photo replaces that layer only if it is an
                        // image layer, otherwise nothing happens; without an id it becomes a new
                        // layer. Both helpers suspend, so they run in lifecycleScope.
                        val targetLayerId = activity.pendingImageLayerId
                        if (targetLayerId != null) {
                            val layerItem = activity.findLayerItem(targetLayerId) as? EditorMenuImageItem ?: return
                            activity.lifecycleScope.launch {
                                replaceStockPhotoLayer(data, activity, layerItem)
                            }
                        } else {
                            activity.lifecycleScope.launch {
                                addStockPhotoLayer(data, activity)
                            }
                        }
                    }
                    is Uri -> {
                        val targetLayerId = activity.pendingImageLayerId
                        // isNotRemoveBg is true only when a pending id names an image layer
                        // carrying that flag. In every other case, including adding a new layer,
                        // the picked URI is sent to the background-removal screen.
                        val layerItem = targetLayerId?.let { activity.findLayerItem(it) } as? EditorMenuImageItem
                        val isNotRemoveBg = layerItem?.isNotRemoveBg ?: false
                        if (isNotRemoveBg) {
                            val viewModel = activity.viewModel
                            val config: RemoveBackgroundConfig = RemoteConfig.removeBackgroundConfig.value
                            // The copy is capped at premiumDimension for premium users and
                            // freeDimension otherwise, both read from remote config; the premium
                            // check blocks this thread until it finishes.
                            val maxDimension = if (runBlocking { isPremiumUser() }) config.premiumDimension else config.freeDimension
                            val editorBgEnhancedResultData = viewModel.stateStore.copyToTempFile(data, maxDimension)
                            if (editorBgEnhancedResultData != null) {
                                val size = viewModel.stateStore.readImageSize(editorBgEnhancedResultData)
                                if (size != null) {
                                    val bounds = Rect(0, 0, size.first, size.second)
                                    val emptyUri = Uri.EMPTY
                                    // The copied file fills every image slot, with Uri.EMPTY and
                                    // an empty string in the rest. Both rectangles cover the whole
                                    // image, so a size of (800, 600) gives Rect(0, 0, 800, 600)
                                    // twice. The result reaches applyRemovedBackground in the same
                                    // form the kind 4 branch uses.
                                    val resultData = RemovingImageData(
                                        editorBgEnhancedResultData,
                                        emptyUri,
                                        editorBgEnhancedResultData,
                                        editorBgEnhancedResultData,
                                        emptyUri,
                                        "",
                                        bounds,
                                        bounds
                                    )
                                    // Non-null here, because isNotRemoveBg can only be true after
                                    // a layer was found for this id.
                                    val removeBgLayerId = activity.pendingImageLayerId!!
                                    activity.applyRemovedBackground(resultData, removeBgLayerId)
                                }
                            }
                        } else {
                            val intent = Intent(activity, RemovingBackgroundActivity::class.java)
                                .putExtra(RemovingBackgroundActivity.EXTRA_FROM_EDITOR, true)
                            intent.data = data
                            activity.imageLauncher.launch(intent)
                        }
                    }
                    is ImageGraphicShape -> {
                        // requiredPro is compared with true, so null counts as free. A non-premium
                        // user is sent to the premium plan, and a ShapeActionCallback of kind 0 is
                        // kept to select the shape later.
                        val requiredPro = data.requiredPro
                        if (requiredPro == true && !runBlocking { isPremiumUser() }) {
                            activity.undoRedoJob = ShapeActionCallback(activity, data, 0)
                            activity.openPremiumPlan("editor_pro_item")
                        } else {
                            activity.onImageShapeSelected(data)
                        }
                    }
                }
            }
            // Second picker: every choice ends in importImage, and the menu is restored to its
            // saved height first.
            2 -> {
                val menuLayout = activity.binding.menuLayout
                EditorMenuLayout.animateHeight(menuLayout, menuLayout.savedHeight) {}
                val data: Parcelable = result.getParcelable("data") ?: return
                when (data) {
                    is Uri -> {
                        activity.importImage(data)
                    }
                    is StockPhotoItem -> {
                        // A stock photo without a url is ignored.
                        val url = data.url ?: return
                        val uri = Uri.parse(url)
                        activity.importImage(uri)
                    }
                    is ImageGraphicShape -> {
                        val requiredPro = data.requiredPro
                        if (requiredPro == true && !runBlocking { isPremiumUser() }) {
                            activity.undoRedoJob = ShapeActionCallback(activity, data, 1)
                            activity.openPremiumPlan("editor_pro_item")
                        } else {
                            // The shape is requested at the canvas width and height, the same path
                            // ShapeActionCallback with kind 1 runs when it is deferred.
                            val uri = Uri.parse(data.getResizePath(activity.aspectRatio.width, activity.aspectRatio.height))
                            activity.importImage(uri)
                        }
                    }
                }
            }
            else -> {
                // Only the SimpleDownloadImageFragment key is acted on; results under any other
                // key are ignored.
                when (requestKey) {
                    "SimpleDownloadImageFragment" -> {
                        val resultData = result.getString("data", "")
                        // Both sides are lowercased, so "FREE" or "Free" also match. A missing
                        // value reads as an empty string and matches neither option.
                        if (resultData.lowercase() == "free".lowercase()) {
                            // The free save runs right away unless a rewarded ad is available to show first
                            val saveAction = RewardedCallback(activity, 9)
                            val consentRequester = activity.resultLazy.value as ConsentFlow
                            val rewardedCallback = RewardedSaveCallback(saveAction, activity)
                            // Until consent is ready, no ad is attempted and the save callback
                            // runs at once with true.
                            if (!consentRequester.isConsentReady()) {
                                rewardedCallback.invoke(true)
                            } else {
                                val rewardedState = consentRequester.rewardedManager.value
                                if (rewardedState.loadedAd != null) {
                                    // An ad that is already showing is not shown again, and the
                                    // save goes ahead directly.
                                    if (rewardedState.isShowing) {
                                        rewardedCallback.invoke(true)
                                    } else {
                                        val rewardedAd = rewardedState.loadedAd
                                        if (rewardedAd == null) {
                                            rewardedState.loadAd()
                                            rewardedCallback.invoke(true)
                                        } else {
                                            // rewardRef starts false and is set to true only
                                            // inside the reward callback. The same reference is
                                            // handed to RewardedContentCallback together with the
                                            // save callback.
                                            val rewardRef = kotlin.jvm.internal.Ref.BooleanRef()
                                            rewardedAd.fullScreenContentCallback = RewardedContentCallback(rewardedAd, rewardedCallback, rewardRef, rewardedState)
                                            rewardedAd.show(activity) { rewardRef.element = true }
                                        }
                                    }
                                } else {
                                    // With no rewarded ad loaded, a load is started for next time
                                    // and the interstitial is shown instead. The save continues
                                    // through its callback.
                                    rewardedState.loadAd()
                                    consentRequester.interstitialManager.value.show(activity) { _ -> rewardedCallback.invoke(true) }
                                }
                            }
                        } else if (resultData.lowercase() == "pro".lowercase()) {
                            // The pro option stores a RewardedCallback of kind 10 in undoRedoJob
                            // and opens the premium plan, so the kind 0 activity result can run it
                            // on RESULT_OK.
                            activity.undoRedoJob = RewardedCallback(activity, 10)
                            activity.openPremiumPlan("select_save_option")
                        }
                    }
                }
            }
        }
    }
}
