/*
 * Routes RequestListener callbacks to a StartAction and two ImageResultAction handlers, one for
 * failure and one for success, passing each event and result through untouched. Both switch
 * branches on classId make identical calls, so the id never changes which action runs.
 */
package ixvelio.app.valvotec.screen.home.view;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeSectionDelegate implements ImageRequest.Listener {
    public final int classId;
    public final Function1 startAction;
    /**
     * Failure and success share the ImageResultAction type; each gets the progress event and its
     * load result.
     */
    public final Function2 failureAction;
    public final Function2 successAction;

    public HomeSectionDelegate(Function1 startAction, Function2 failureAction, Function2 successAction, int i) {
        this.classId = i;
        this.startAction = startAction;
        this.failureAction = failureAction;
        this.successAction = successAction;
    }

    @Override
    public final void onError(ImageRequest progressEvent, ErrorResult loadFailure) {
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
    public final void onSuccess(ImageRequest progressEvent, SuccessResult loadSuccess) {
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
    public final void onStart(ImageRequest progressEvent) {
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
