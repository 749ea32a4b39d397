/*
 * Bridges a RequestListener to three actions: start events go to startAction, failures to
 * failureAction and successes to successAction, each receiving the event and result unchanged.
 * classId picks a switch branch, but every branch makes the same call, so behaviour does not vary
 * with it.
 */
package ixvelio.app.valvotec.screen.home.view;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeSectionCallbacks implements ImageRequest.Listener {
    public final int classId;
    public final Function1 startAction;
    /**
     * One action type serves failure and success, taking the progress event plus the load result.
     */
    public final Function2 failureAction;
    public final Function2 successAction;

    public HomeSectionCallbacks(Function1 startAction, Function2 failureAction, Function2 successAction, int i) {
        this.classId = i;
        this.startAction = startAction;
        this.failureAction = failureAction;
        this.successAction = successAction;
    }

    @Override
    public final void onError(ImageRequest progressEvent, ErrorResult loadFailure) {
        switch (this.classId) {
            case 0:
                // Forwards synchronously; anything thrown by the action propagates to the caller
                // of onFailure.
                this.failureAction.invoke(progressEvent, loadFailure);
                return;
            default:
                this.failureAction.invoke(progressEvent, loadFailure);
                return;
        }
    }

    @Override
    public final void onSuccess(ImageRequest progressEvent, SuccessResult loadSuccess) {
        switch (this.classId) {
            case 0:
                this.successAction.invoke(progressEvent, loadSuccess);
                return;
            default:
                this.successAction.invoke(progressEvent, loadSuccess);
                return;
        }
    }

    @Override
    public final void onStart(ImageRequest progressEvent) {
        switch (this.classId) {
            case 0:
                // onStart has no result yet, only the event.
                this.startAction.invoke(progressEvent);
                return;
            default:
                this.startAction.invoke(progressEvent);
                return;
        }
    }
}
