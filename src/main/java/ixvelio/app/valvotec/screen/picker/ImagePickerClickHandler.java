/*
 * One click listener class serves three kinds of picker grid cells, chosen by the type code given
 * at construction. Each click is forwarded with its model, holder, view and position to the
 * matching static handler on ImagePickerController.
 */
package ixvelio.app.valvotec.screen.picker;

import android.view.View;

import app.ui.models.CameraEpoxyModel;
import app.ui.models.CameraHolder;
import app.ui.models.EmptyImageEpoxyModel;
import app.ui.models.EmptyImageHolder;
import app.ui.models.SnapImageEpoxyModel;
import app.ui.models.SnapImageHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

public final class ImagePickerClickHandler implements OnModelClickListener {
    /**
     * 0 routes to snap image clicks, 1 to empty image clicks, and any other value to camera
     * clicks.
     */
    public final int type;
    public final ImagePickerController controller;

    public ImagePickerClickHandler(ImagePickerController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onClick(EpoxyModel model, Object holder, View view, int position) {
        switch (this.type) {
            case 0:
                ImagePickerController.onSnapImageClick(this.controller, (SnapImageEpoxyModel) model, (SnapImageHolder) holder, view, position);
                return;
            case 1:
                ImagePickerController.onEmptyImageClick(this.controller, (EmptyImageEpoxyModel) model, (EmptyImageHolder) holder, view, position);
                return;
            default:
                // The casts assume the listener was attached to models of the kind its type
                // selects; a mismatch throws ClassCastException when the cell is clicked.
                ImagePickerController.onCameraClick(this.controller, (CameraEpoxyModel) model, (CameraHolder) holder, view, position);
        }
    }
}
