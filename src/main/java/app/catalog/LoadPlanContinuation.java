/*
 * Resumption frame for PremiumBillingManager.connectBilling. On resume it stores the result, sets
 * the sign bit of label, and calls connectBilling again with itself so the method continues from
 * its saved label.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlanContinuation extends ContinuationImpl {
    public PremiumBillingManager owner;
    public Object value;
    public int label;
    public final PremiumBillingManager target;
    public LoadPlanContinuation(PremiumBillingManager premiumBillingManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.target = premiumBillingManager;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.connectBilling(this);
    }
}
