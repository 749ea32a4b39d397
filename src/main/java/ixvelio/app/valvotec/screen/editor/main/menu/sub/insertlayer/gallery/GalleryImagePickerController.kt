/*
 * Feeds paged device images into an Epoxy grid with one extra leading tile. addModels runs on each
 * paged list: when it is empty it adds only an empty-state tile with an add-photo button,
 * otherwise a camera tile followed by the images. buildItemModel turns each loaded image into a
 * clickable thumbnail and each unloaded slot into a loading model. Both camera entry points cast
 * listener to GalleryFragment, so it must be one.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.models.CameraEpoxyModel
import app.ui.models.CameraEpoxyModel_
import app.ui.models.CameraHolder
import app.ui.models.EmptyImageEpoxyModel
import app.ui.models.EmptyImageEpoxyModel_
import app.ui.models.EmptyImageHolder
import app.ui.models.SnapImageEpoxyModel
import app.ui.models.SnapImageEpoxyModel_
import app.ui.models.SnapImageHolder
import app.model.ImageItem

class GalleryImagePickerController(
    private val listener: GalleryFragment,
) : PagingDataEpoxyController<ImageItem>() {

    override fun addModels(models: List<EpoxyModel<*>>) {
        val newModels = mutableListOf<EpoxyModel<*>>()
        when {
            models.isEmpty() -> newModels.add(
                EmptyImageEpoxyModel_()
                    .id("EmptyImageEpoxyModel")
                    .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                    .clickListener { _, _, _, _ ->
                        (listener as GalleryFragment).launchCamera()
                    }
            )

            else -> newModels.add(
                CameraEpoxyModel_().id("CameraModelView")
                    .clickListener { _, _, _, _ ->
                        (listener as GalleryFragment).launchCamera()
                    }
            )
        }
        newModels.addAll(models)
        super.addModels(newModels.toList())
    }

    /**
     * A null item is a page slot whose data has not loaded yet, so a loading model stands in for
     * it.
     */
    override fun buildItemModel(currentPosition: Int, item: ImageItem?): EpoxyModel<*> {
        return if (item != null) {
            SnapImageEpoxyModel_()
                .imageUri(item.uri)
                .id(item.uri.toString())
                .clickListener { model, _, _, _ ->
                    listener.onImageUriSelected(model.imageUri())
                    // The event is logged after the listener has handled the chosen URI, and
                    // carries no parameters.
                    Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_IMAGE", Bundle())
                }
        } else {
            EmptyImageEpoxyModel_()
                .id("LoadingEpoxyModel", currentPosition.toLong())
        }
    }

    /** Presents [pagingData] while the gallery page's view lasts. */
    fun submitData(pagingData: PagingData<ImageItem>) {
        submitData(listener.viewLifecycleOwner.lifecycle, pagingData)
    }
    companion object {
        private const val FULL_ROW_SPAN_COUNT = 3

        @JvmStatic
        fun onEmptyImageClick(controller: GalleryImagePickerController, model: EmptyImageEpoxyModel, holder: EmptyImageHolder, view: View, position: Int) {
            controller.listener.launchCamera()
        }

        @JvmStatic
        fun onCameraClick(controller: GalleryImagePickerController, model: CameraEpoxyModel, holder: CameraHolder, view: View, position: Int) {
            controller.listener.launchCamera()
        }

        @JvmStatic
        fun onSnapImageClick(controller: GalleryImagePickerController, model: SnapImageEpoxyModel, holder: SnapImageHolder, view: View, position: Int) {
            controller.listener.onImageUriSelected(model.imageUri)
        }
    }
}
