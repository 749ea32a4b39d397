/*
 * The type through which the crop screen's navigator (CropImageNavigator) is handed around.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

public interface NormalTemplate1080x1440Model {
}
