/*
 * Coroutine frame for the static SearchViewModel.updateQuery: invokeSuspend saves the resumed
 * result, sets label's top bit to mark a resumption and calls updateQuery with this$0, a null
 * second argument and this frame.
 */
package app.valvotec.search;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public SearchViewModel L$0;
    public Object result;
    public int label;
    public final SearchViewModel this$0;

    public SearchContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SearchViewModel.updateQuery(this.this$0, null, this);
    }
}
