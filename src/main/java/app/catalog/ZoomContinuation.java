/*
 * Coroutine frame for the static PremiumBillingManager.queryPurchaseHistory: on resume it stores
 * the result, sets label's top bit and re-enters with this$0, a null second argument and this
 * frame, whose L$0 and L$1 hold saved values.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZoomContinuation extends ContinuationImpl {
    public PremiumBillingManager L$0;
    public String L$1;
    public Object result;
    public int label;
    public final PremiumBillingManager this$0;

    public ZoomContinuation(PremiumBillingManager premiumBillingManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = premiumBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PremiumBillingManager.queryPurchaseHistory(this.this$0, null, this);
    }
}
