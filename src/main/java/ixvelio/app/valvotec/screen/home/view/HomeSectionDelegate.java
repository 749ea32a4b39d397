/*
 * Routes RequestListener callbacks to a StartAction and two ImageResultAction handlers, one for
 * failure and one for success, passing each event and result through untouched. Both switch
 * branches on classId make identical calls, so the id never changes which action runs.
 */
package ixvelio.app.valvotec.screen.home.view;

import callbacks.StartAction;
import request.LoadFailure;
import request.LoadSuccess;
import request.ProgressEvent;
import request.RequestListener;

public final class HomeSectionDelegate implements RequestListener {
    public final int classId;
    public final StartAction startAction;
    /**
     * Failure and success share the ImageResultAction type; each gets the progress event and its
     * load result.
     */
    public final ImageResultAction failureAction;
    public final ImageResultAction successAction;

    public HomeSectionDelegate(StartAction startAction, ImageResultAction failureAction, ImageResultAction successAction, int i) {
        this.classId = i;
        this.startAction = startAction;
        this.failureAction = failureAction;
        this.successAction = successAction;
    }

    @Override
    public final void onFailure(ProgressEvent progressEvent, LoadFailure loadFailure) {
        switch (this.classId) {
            case 0:
                // Forwarded synchronously, so an exception from the action surfaces in onFailure's
                // caller.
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
                // Success takes the same path as failure, differing only in which action and
                // result type are used.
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
                this.startAction.invoke(progressEvent);
                return;
            default:
                this.startAction.invoke(progressEvent);
                return;
        }
    }
}
