/*
 * Resumption record for LayerLayout.exportBitmap: it keeps the layout and a spot for the value it
 * is resumed with, then re-enters that method with itself.
 */
package app.bitmap;

import android.graphics.Bitmap;

import app.coroutines.Continuation2;

import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerLayout;

/**
 * Suspend state of LayerLayout.exportBitmap.
 */
public final class BitmapLayerContinuation extends Continuation2 {
    public Bitmap bitmap;
    public int state;
    public Object result;
    public final LayerLayout layout;
    public BitmapLayerContinuation(LayerLayout layout, Continuation2 continuation) {
        super(continuation);
        this.layout = layout;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return layout.exportBitmap(0, null, this);
    }
}
