package app.home.fragment;

import flow.MappingCollector;

/**
 * Holds the result and label of a suspended emit call; resuming re-enters emit with this
 * continuation.
 */
public final class CollectContinuation extends hk.c_2 {

    public Object result;
    public int label;
    public final MappingCollector collector;

    public CollectContinuation(MappingCollector collector, fk.e_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Stored before emit is re-entered, so the resumed value is in place when emit runs again.
        this.result = result;
        // Sign bit marks this call as a resumption before emit is re-entered.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

}
