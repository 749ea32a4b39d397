/*
 * Holds the crop fragment so it can be reached through the NormalTemplate1080x1440Model type.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

public final class CropImageNavigator implements NormalTemplate1080x1440Model {
    public final CropImageFragment fragment;

    public CropImageNavigator(CropImageFragment cropImageFragment) {
        this.fragment = cropImageFragment;
    }
}
