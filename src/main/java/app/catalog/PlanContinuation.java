/*
 * Resumption frame for RecentTemplateStore.fetchNewTemplates. On resume it saves the result, sets
 * the sign bit of label, and re-enters fetchNewTemplates with a null argument and this frame.
 */
package app.catalog;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlanContinuation extends ContinuationImpl {
    public RecentTemplateStore owner;
    public List plans;
    public Object value;
    public int label;
    public final RecentTemplateStore target;
    public PlanContinuation(RecentTemplateStore recentTemplateStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.target = recentTemplateStore;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.fetchNewTemplates(null, this);
    }
}
