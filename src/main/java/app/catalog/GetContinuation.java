/*
 * Resumption frame for TemplateImageHelper.uploadImage. helper is the instance to resume, and
 * invokeSuspend re-enters uploadImage after storing the result and setting the sign bit of label.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetContinuation extends ContinuationImpl {
    public TemplateImageHelper owner;
    public Object value;
    public int label;
    public final TemplateImageHelper helper;
    public GetContinuation(TemplateImageHelper templateImageHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.helper = templateImageHelper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.uploadImage(null, this);
    }
}
