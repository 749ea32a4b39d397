/*
 * Carries the state of TemplateRenderer.drawConceptLayer across suspensions: canvas, concept,
 * context, uri, layer transform, width and height, so the layer draw resumes with its inputs
 * intact.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ixvelio.app.valvotec.data.template.Concept;
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo;

public final class ConceptRenderContinuation extends ContinuationImpl {
    public Canvas canvas;
    public Concept concept;
    public Context context;
    public Uri uri;
    public LayerTransformInfo transformInfo;
    public int width;
    public int height;
    public Object result;
    public int label;
    public final TemplateRenderer renderer;

    public ConceptRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        this.renderer = templateRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit makes drawConceptLayer treat the call as a resume and restore
        // state from this object instead of its null arguments.
        this.label |= 0x80000000;
        return this.renderer.drawConceptLayer(null, null, null, null, this);
    }
}
