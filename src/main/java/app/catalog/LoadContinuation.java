package app.catalog;

import hk.c_2;

public final class LoadContinuation extends c_2 {
    public PremiumBillingManager L$0;
    public Object result;
    public int label;
    public final PremiumBillingManager this$0;

    public LoadContinuation(PremiumBillingManager premiumBillingManager, c_2 continuation) {
        super(continuation);
        this.this$0 = premiumBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit makes connectBilling resume from this frame instead of
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.connectBilling(this);
    }
}
