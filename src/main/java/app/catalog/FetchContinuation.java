/*
 * Resumption frame for TemplateImageHelper.resolveCachedImage. On resume it stores the result,
 * marks the resume with the sign bit of label, and re-enters the method with null arguments and
 * this frame.
 */
package app.catalog;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public TemplateImageHelper plan;
    public Uri uri;
    public String key;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final TemplateImageHelper owner;
    public FetchContinuation(TemplateImageHelper templateImageHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = templateImageHelper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveCachedImage(null, null, this);
    }
}
