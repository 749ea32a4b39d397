/*
 * Feeds paged device images into an Epoxy grid with one extra leading tile. addModels runs on each
 * paged list: when it is empty it adds only an empty-state tile with an add-photo button,
 * otherwise a camera tile followed by the images. buildItemModel turns each loaded image into a
 * clickable thumbnail and each unloaded slot into a loading model. Both camera entry points cast
 * listener to GalleryFragment, so it must be one.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import android.os.Bundle
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.models.CameraEpoxyModel
import app.ui.models.EmptyImageEpoxyModel
import imagepicker.LoadingEpoxyModel
import app.ui.models.SnapImageEpoxyModel
import app.model.SnapImage

class GalleryImagePickerController(
    private val listener: GalleryImagePickerListener,
) : PagingDataEpoxyController<SnapImage>() {

    override fun addModels(models: List<EpoxyModel<*>>) {
        val newModels = mutableListOf<EpoxyModel<*>>()
        when {
            models.isEmpty() -> newModels.add(
                EmptyImageEpoxyModel()
                    .id("EmptyImageEpoxyModel")
                    .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                    .addPhotoButton { _, _, _, _ ->
                        (listener as GalleryFragment).launchCamera()
                    }
            )

            else -> newModels.add(
                CameraEpoxyModel().id("CameraModelView")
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
    override fun buildItemModel(currentPosition: Int, item: SnapImage?): EpoxyModel<*> {
        return if (item != null) {
            SnapImageEpoxyModel()
                .imageUri(item.uri)
                .id(item.imageId)
                .clickListener { model, _, _, _ ->
                    listener.onImageUriSelected(model.imageUri())
                    // The event is logged after the listener has handled the chosen URI, and
                    // carries no parameters.
                    Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_IMAGE", Bundle())
                }
        } else {
            LoadingEpoxyModel()
                .id("LoadingEpoxyModel")
        }
    }

    override suspend fun submitData(pagingData: PagingData<SnapImage>) {
        super.submitData(pagingData)
    }
    companion object {
        private const val FULL_ROW_SPAN_COUNT = 3
    }
}
