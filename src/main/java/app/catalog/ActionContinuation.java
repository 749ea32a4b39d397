package app.catalog;

import hk.c_2;

public final class ActionContinuation extends c_2 {
    public RemoteConfig L$0;
    public bg.d_2 L$1;
    public Object result;
    public int label;
    public final RemoteConfig this$0;

    public ActionContinuation(RemoteConfig remoteConfig, c_2 continuation) {
        super(continuation);
        this.this$0 = remoteConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells initialize it is being resumed with this frame, not called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initialize(this);
    }
}
