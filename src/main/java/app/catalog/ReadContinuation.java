/*
 * Resumption frame for HomeCategoryRepository.loadCategories. It stores the resumed result, sets
 * the sign bit of label to signal a resume, then re-enters loadCategories with a null argument and
 * itself.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final HomeCategoryRepository owner;
    public ReadContinuation(HomeCategoryRepository homeCategoryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = homeCategoryRepository;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadCategories(null, this);
    }
}
