/*
 * View model holding two observable states: a readiness flag that starts as true and an error
 * value that starts as null.
 */
package splash;

import base.BaseViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SplashViewModel extends BaseViewModel {
    public final MutableStateFlow<Boolean> readyState;
    public final MutableStateFlow<Object> errorState;
    public final MutableStateFlow<Boolean> isLoadingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<SplashState> splashStateFlow = StateFlowKt.MutableStateFlow(null);
    public SplashViewModel() {
        super();
        this.readyState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this.errorState = StateFlowKt.MutableStateFlow(null);
    }
}
