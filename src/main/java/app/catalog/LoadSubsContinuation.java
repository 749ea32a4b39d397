/*
 * Resumption frame for PremiumBillingManager.updatePurchases. It saves the result, sets the sign
 * bit of label to mark a resume, and calls the static updatePurchases with target and itself.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSubsContinuation extends ContinuationImpl {
    public PremiumBillingManager owner;
    public Object value;
    public int label;
    public final PremiumBillingManager target;
    public LoadSubsContinuation(PremiumBillingManager premiumBillingManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.target = premiumBillingManager;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return PremiumBillingManagerKt.updatePurchases(this.target, this);
    }
}
