/*
 * Runnable that hands an AdRequest to a target on whatever thread runs it, with the action fixed
 * by the type code given at construction.
 */
package app.bridge;

import android.support.v4.media.session.b_2;

import com.android.billingclient.api.r_2;

public final class DispatchTask implements Runnable {
    public final int type;
    public final b_2 target;
    public final AdRequest request;

    public DispatchTask(AdRequest request, b_2 target, int type) {
        this.type = type;
        this.request = request;
        this.target = target;
    }

    /**
     * This constructor always sets type 2, so run() takes the default branch.
     */
    public DispatchTask(b_2 taskOfFollowing, AdRequest request) {
        this.type = 2;
        this.target = taskOfFollowing;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Type 0 passes the target a response built from the request's info rather than
                // the request itself.
                AdResponse adResponse = ResponseFactory.create(request.info);
                b_2 listener = target;
                listener.A(adResponse);
                break;
            }
            case 1: {
                target.v(request);
                break;
            }
            default: {
                // Any type other than 0 or 1 sets active to false on the object from r_2.e()
                // before the target receives the request.
                r_2.e().active = false;
                target.u(request);
                break;
            }
        }
    }
}
