/*
 * Carries the state of TemplateRenderer.drawBackground across suspensions, saving canvas,
 * template, context, background, text, width and height so drawing continues with the same inputs
 * after resuming.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.content.Context;
import android.graphics.Canvas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ixvelio.app.valvotec.data.template.Background;
import ixvelio.app.valvotec.data.template.Template;

public final class TemplateBackgroundContinuation extends ContinuationImpl {
    public Canvas canvas;
    public Template template;
    public Context context;
    public Background background;
    public String text;
    public int width;
    public int height;
    public Object result;
    public int label;
    public final TemplateRenderer renderer;

    public TemplateBackgroundContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        this.renderer = templateRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells drawBackground this is a resumption, so it reads its saved fields and
        // label rather than starting over.
        this.label |= 0x80000000;
        return this.renderer.drawBackground(null, null, null, this);
    }
}
