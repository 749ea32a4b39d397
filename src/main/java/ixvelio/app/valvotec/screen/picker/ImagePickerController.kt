/*
 * Fills the picker grid from paged ImageItem data. buildItemModel turns each item into a thumbnail
 * model or a placeholder, and addModels puts a camera cell first plus an add-photo cell when a
 * chosen album has no items. The companion functions forward a click on each cell kind to
 * onImageClick, onAddPhotoClick or onCameraClick, which the activity sets.
 */
package ixvelio.app.valvotec.screen.picker

import android.net.Uri
import android.view.View
import app.model.ImageItem
import app.model.ImageSection
import app.ui.models.CameraEpoxyModel
import app.ui.models.CameraEpoxyModel_
import app.ui.models.CameraHolder
import app.ui.models.EmptyImageEpoxyModel
import app.ui.models.EmptyImageEpoxyModel_
import app.ui.models.EmptyImageHolder
import app.ui.models.SnapImageEpoxyModel
import app.ui.models.SnapImageEpoxyModel_
import app.ui.models.SnapImageHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.paging3.PagingDataEpoxyController

/**
 * The picker's image grid: a camera cell, then the images of the selected album, page by page; an
 * album without images shows the add-photo cell instead.
 */
class ImagePickerController : PagingDataEpoxyController<ImageItem>() {
    var album: ImageSection? = null
        private set

    var onImageClick: ((Uri) -> Unit)? = null
    var onCameraClick: (() -> Unit)? = null
    var onAddPhotoClick: (() -> Unit)? = null

    /**
     * Rebuilding lets addModels re-check the empty-album case against the new album.
     */
    fun setAlbum(album: ImageSection?) {
        this.album = album
        requestModelBuild()
    }

    /**
     * Placeholder ids join "placeholder" with the position so each is distinct, while loaded items
     * are keyed by uri so a thumbnail keeps its id when pages reload.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildItemModel(currentPosition: Int, item: ImageItem?): EpoxyModel<*> =
        if (item == null) {
            // A page not loaded yet.
            EmptyImageEpoxyModel_().id("placeholder", currentPosition.toLong())
        } else {
            SnapImageEpoxyModel_()
                .id(item.uri.toString())
                .imageUri(item.uri)
                .clickListener(ImagePickerClickHandler(this, 0) as OnModelClickListener<SnapImageEpoxyModel_, SnapImageHolder>)
        }

    @Suppress("UNCHECKED_CAST")
    override fun addModels(models: List<EpoxyModel<*>>) {
        CameraEpoxyModel_()
            .id("camera")
            .clickListener(ImagePickerClickHandler(this, 2) as OnModelClickListener<CameraEpoxyModel_, CameraHolder>)
            .addTo(this)
        // With no album chosen, an empty list shows only the camera cell.
        if (models.isEmpty() && album != null) {
            EmptyImageEpoxyModel_()
                .id("empty")
                .clickListener(ImagePickerClickHandler(this, 1) as OnModelClickListener<EmptyImageEpoxyModel_, EmptyImageHolder>)
                .addTo(this)
        }
        // The paged models follow the camera cell, so grid position n holds paging item n-1.
        super.addModels(models)
    }

    companion object {
        @JvmStatic
        fun onSnapImageClick(controller: ImagePickerController, model: SnapImageEpoxyModel, holder: SnapImageHolder, view: View, position: Int) {
            // The uri stored on the clicked thumbnail model is what the activity receives.
            controller.onImageClick?.invoke(model.imageUri)
        }

        @JvmStatic
        fun onEmptyImageClick(controller: ImagePickerController, model: EmptyImageEpoxyModel, holder: EmptyImageHolder, view: View, position: Int) {
            controller.onAddPhotoClick?.invoke()
        }

        @JvmStatic
        fun onCameraClick(controller: ImagePickerController, model: CameraEpoxyModel, holder: CameraHolder, view: View, position: Int) {
            controller.onCameraClick?.invoke()
        }
    }
}
