/*
 * Bridges a RequestListener to three actions: start events go to startAction, failures to
 * failureAction and successes to successAction, each receiving the event and result unchanged.
 * classId picks a switch branch, but every branch makes the same call, so behaviour does not vary
 * with it.
 */
package ixvelio.app.valvotec.screen.home.view;

import request.LoadFailure;
import request.LoadSuccess;
import request.ProgressEvent;
import request.RequestListener;

public final class HomeSectionCallbacks implements RequestListener {
    public final int classId;
    public final SectionStartAction startAction;
    /**
     * One action type serves failure and success, taking the progress event plus the load result.
     */
    public final SectionResultAction failureAction;
    public final SectionResultAction successAction;

    public HomeSectionCallbacks(SectionStartAction startAction, SectionResultAction failureAction, SectionResultAction successAction, int i) {
        this.classId = i;
        this.startAction = startAction;
        this.failureAction = failureAction;
        this.successAction = successAction;
    }

    @Override
    public final void onFailure(ProgressEvent progressEvent, LoadFailure loadFailure) {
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
    public final void onSuccess(ProgressEvent progressEvent, LoadSuccess loadSuccess) {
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
    public final void onStart(ProgressEvent progressEvent) {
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
