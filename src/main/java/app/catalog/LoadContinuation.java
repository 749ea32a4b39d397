/*
 * Coroutine frame for PremiumBillingManager.connectBilling: invokeSuspend stores the resumed
 * result, flags label's top bit as a resumption marker and calls connectBilling again with this
 * frame, which carries L$0 across suspension.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public PremiumBillingManager L$0;
    public Object result;
    public int label;
    public final PremiumBillingManager this$0;

    public LoadContinuation(PremiumBillingManager premiumBillingManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = premiumBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.connectBilling(this);
    }
}
