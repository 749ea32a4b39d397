/*
 * Resumption record for LayerLayout.renderLayers. It carries a canvas, bitmap and iterator across
 * suspension points, stores the value it is resumed with, and re-enters that method with itself.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.coroutines.Continuation2;

import java.util.Iterator;

import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerLayout;

/**
 * Suspend state of LayerLayout.renderLayers.
 */
public final class IteratorLayerContinuation extends Continuation2 {
    public Canvas canvas;
    public Bitmap bitmap;
    public Iterator iterator;
    public int state;
    public Object result;
    public final LayerLayout layout;

    public IteratorLayerContinuation(LayerLayout layout, Continuation2 continuation) {
        super(continuation);
        this.layout = layout;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return layout.renderLayers(this);
    }
}
