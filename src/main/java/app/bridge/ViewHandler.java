/*
 * Applies bridged commands to a single ImageView2. Type 0 shows or hides the view. Type 1 sets its
 * position and size through FrameLayout margins, first rescaling and moving the box when the view
 * is anchored at its bottom-right corner. Every other type loads an image from a file path. Each
 * branch first checks `ImageView2.canApply` and does nothing if it returns false.
 */
package app.bridge;

import android.net.Uri;
import android.widget.FrameLayout;

import java.io.File;

public final class ViewHandler implements MessageHandler {
    public final int type;
    public final ImageView2 view;

    @Override
    public final void handle(AlertRequest alertRequest) {
        switch (type) {
            case 0:
                {
                    ImageView2 view = this.view;
                    if (ImageView2.canApply(view, alertRequest)) {
                        if (alertRequest.args.getBoolean("visible")) {
                            // The values 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden
                            // view still takes up its layout space.
                            view.setVisibility(0);
                        } else {
                            view.setVisibility(4);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ImageView2 view = this.view;
                    if (ImageView2.canApply(view, alertRequest)) {
                        JsonArgs args = alertRequest.args;
                        view.x = args.getInt("x");
                        view.y = args.getInt("y");
                        view.width = args.getInt("width");
                        view.height = args.getInt("height");
                        // Without the anchor flag, the width and height from the request are used
                        // as given, with no density scaling.
                        if (view.anchoredBottomRight) {
                            com.android.billingclient.api.r_2.e().l().getClass();
                            float density = DisplayUtils.getDensity();
                            // Scale the drawable to the requested height, then position it from its bottom-right corner
                            float scale = view.height * density / view.getDrawable().getIntrinsicHeight();
                            // The int cast truncates, so the size can be up to one pixel smaller
                            // than the exact product.
                            view.height = (int) (view.getDrawable().getIntrinsicHeight() * scale);
                            view.width = (int) (view.getDrawable().getIntrinsicWidth() * scale);
                            view.x -= view.width;
                            view.y -= view.height;
                        }
                        // Only the left and top margins are set, so position always comes from x
                        // and y.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.setMargins(view.x, view.y, 0, 0);
                        layoutParams.width = view.width;
                        layoutParams.height = view.height;
                        view.setLayoutParams(layoutParams);
                    }
                    return;
                }
            default:
                {
                    ImageView2 view = this.view;
                    if (ImageView2.canApply(view, alertRequest)) {
                        // The path is stored on the view before the image is loaded from the file
                        // it names.
                        view.filePath = alertRequest.args.getString("filepath");
                        view.setImageURI(Uri.fromFile(new File(view.filePath)));
                    }
                    return;
                }
        }
    }

    public ViewHandler(ImageView2 view2, int type2) {
        this.type = type2;
        this.view = view2;
    }
}
