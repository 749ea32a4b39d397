/*
 * Supplies new preview views on demand through Kotlin's no-argument function interface, choosing
 * the view kind from the id fixed at construction. Every invoke builds a fresh view with its own
 * generated id and full-size centered layout params, so repeated calls never hand back the same
 * instance.
 */
package ixvelio.app.valvotec.screen.editor.resize;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function0;

import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerBackgroundView;

public final class ResizePreviewViewProvider implements Function0 {
    /**
     * Branch selector read on every invoke; it cannot change after construction.
     */
    public final int classId;
    public final Context context;

    public ResizePreviewViewProvider(Context context, int i) {
        this.classId = i;
        this.context = context;
    }

    // 0 creates the background layer view, any other id an image view; both fill the parent, centered.
    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                Context context = this.context;
                LayerBackgroundView layerBackgroundView = new LayerBackgroundView(context);
                // generateViewId returns a distinct id per call, so views from separate
                // invocations can sit in one parent without id clashes.
                layerBackgroundView.setId(View.generateViewId());
                // -1 is MATCH_PARENT for both width and height, and gravity 17 is Gravity.CENTER.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = 17;
                layerBackgroundView.setLayoutParams(layoutParams);
                return layerBackgroundView;
            default:
                Context context2 = this.context;
                AppCompatImageView appCompatImageView = new AppCompatImageView(context2);
                appCompatImageView.setId(View.generateViewId());
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
                layoutParams2.gravity = 17;
                appCompatImageView.setLayoutParams(layoutParams2);
                return appCompatImageView;
        }
    }
}
