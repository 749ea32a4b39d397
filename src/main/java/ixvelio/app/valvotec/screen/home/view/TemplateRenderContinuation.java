/*
 * Carries the state of TemplateRenderer.renderTemplate across suspensions: the template, context,
 * the bitmap and canvas being drawn into, and an iterator whose position marks where a loop
 * stopped, so rendering resumes mid-loop.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ixvelio.app.valvotec.data.template.Template;

public final class TemplateRenderContinuation extends ContinuationImpl {
    public Template template;
    public Context context;
    public Bitmap bitmap;
    public Canvas canvas;
    public Iterator iterator;
    public Object result;
    public int label;
    public final TemplateRenderer renderer;

    public TemplateRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        this.renderer = templateRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so renderTemplate reuses this state object.
        this.label |= 0x80000000;
        return this.renderer.renderTemplate(null, null, 0, this);
    }
}
