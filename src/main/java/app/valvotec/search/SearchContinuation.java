package app.valvotec.search;

import hk.c_2;

public final class SearchContinuation extends c_2 {
    public SearchViewModel L$0;
    public Object result;
    public int label;
    public final SearchViewModel this$0;

    public SearchContinuation(SearchViewModel searchViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label signals updateQuery to continue from this saved frame rather than
        // start over.
        this.label |= Integer.MIN_VALUE;
        return SearchViewModel.updateQuery(this.this$0, null, this);
    }
}
