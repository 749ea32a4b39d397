/*
 * One click-listener class serves three kinds of gallery picker cells. The kind fixed at
 * construction decides which model and holder types the raw callback arguments are cast to, and
 * which static handler on GalleryImagePickerController receives them along with the controller,
 * view and position.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import app.ui.models.CameraEpoxyModel;
import app.ui.models.CameraHolder;
import app.ui.models.EmptyImageEpoxyModel;
import app.ui.models.EmptyImageHolder;
import app.ui.models.SnapImageEpoxyModel;
import app.ui.models.SnapImageHolder;

public final class GalleryImagePickerClickListener implements OnModelClickListener {
    public final GalleryImagePickerController controller;
    /**
     * 0 selects the empty-image handler, 1 the camera handler, and any other value the snap-image
     * handler.
     */
    public final int kind;

    public GalleryImagePickerClickListener(GalleryImagePickerController gipController, int kind) {
        this.kind = kind;
        this.controller = gipController;
    }

    @Override
    public final void onClick(EpoxyModel model, Object holder, View view, int position) {
        switch(kind) {
            case 0:
                // The cast throws ClassCastException if this listener was attached to a model of a
                // different type than its kind expects.
                EmptyImageEpoxyModel emptyImageEpoxyModel = (EmptyImageEpoxyModel) model;
                EmptyImageHolder emptyImageHolder = (EmptyImageHolder) holder;
                GalleryImagePickerController.onEmptyImageClick(controller, emptyImageEpoxyModel, emptyImageHolder, view, position);
                break;
            case 1:
                CameraEpoxyModel cameraEpoxyModel = (CameraEpoxyModel) model;
                CameraHolder cameraHolder = (CameraHolder) holder;
                GalleryImagePickerController.onCameraClick(controller, cameraEpoxyModel, cameraHolder, view, position);
                break;
            // Every kind other than 0 and 1 lands here, so an unexpected kind is treated as a snap
            // image.
            default:
                SnapImageEpoxyModel snapImageEpoxyModel = (SnapImageEpoxyModel) model;
                SnapImageHolder snapImageHolder = (SnapImageHolder) holder;
                GalleryImagePickerController.onSnapImageClick(controller, snapImageEpoxyModel, snapImageHolder, view, position);
                break;
        }
    }
}
