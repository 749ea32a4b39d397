/*
 * Coroutine frame for RemoteConfig.initialize: invokeSuspend stores the resumed result, sets
 * label's top bit to mark a resumption and re-enters initialize with this frame, whose L$0 and L$1
 * slots hold values kept across suspension.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public RemoteConfig L$0;
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig L$1;
    public Object result;
    public int label;
    public final RemoteConfig this$0;

    public ActionContinuation(RemoteConfig remoteConfig, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = remoteConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initialize(this);
    }
}
