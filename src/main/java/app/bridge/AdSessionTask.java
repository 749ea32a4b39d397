/*
 * Runnable whose type code picks one of four setup jobs for an AdColonyController: 0 activates
 * OMID and creates its partner, 1 posts merged launch metadata to a web service, 2 starts job 1 on
 * a new thread when the config is enabled, and any other value runs the controller's launchTask.
 * Job 1 may block for up to two seconds on a latch, which is why job 2 runs it on its own thread.
 */
package app.bridge;

import android.content.Context;

import callback.IndexedCallback;
import com.android.billingclient.api.r_2;
import com.bumptech.glide.c_2;
import com.iab.omid.library.adcolony.Omid;
import com.iab.omid.library.adcolony.adsession.Partner;
import logging.SdkLogger;
import sync.Latch;

public final class AdSessionTask implements Runnable {
    public final int type;
    public final AdColonyController controller;

    public AdSessionTask(AdColonyController adColonyController, int i) {
        this.type = i;
        this.controller = adColonyController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // The request body carries the url, the content type, and the merged metadata as a
                // JSON string.
                JsonObject info = new JsonObject();
                c_2.g(info, "url", AdColonyController.url);
                c_2.g(info, "content_type", "application/json");
                AdColonyController adColonyController = this.controller;
                DisplayUtils displayUtils = adColonyController.getDisplayUtils();
                Latch latch = displayUtils.primaryLatch;
                // This stays null if the wait or the merge throws, which sends control to the
                // fallback merge below.
                JsonObject launchMetadata = null;
                // Wait briefly for the primary data before merging, falling back to whatever is available
                if (!latch.released) {
                    // The latch is checked again after getBase because it may be released in
                    // between. The wait is capped at 2000 ms, so the post still goes out if
                    // primary data never arrives.
                    try {
                        JsonObject base = displayUtils.getBase();
                        if (!latch.released) {
                            latch.await(2000L);
                        }
                        launchMetadata = c_2.d(base, displayUtils.getPrimary());
                        launchMetadata.remove("launch_metadata");
                    } catch (Exception e) {
                        launchMetadata = null;
                    }
                }
                // This is reached when the latch was already released, or when the guarded attempt
                // threw. It merges base and primary without waiting.
                if (launchMetadata == null) {
                    launchMetadata = c_2.d(displayUtils.getBase(), displayUtils.getPrimary());
                    launchMetadata.remove("launch_metadata");
                }
                c_2.g(info, "content", launchMetadata.toString());
                c_2.g(info, "url", AdColonyController.url);
                // Only when dictionaries are enabled does the body also carry a request/response
                // mapping object.
                if (adColonyController.dictionariesEnabled) {
                    JsonObject mapping = new JsonObject();
                    c_2.g(mapping, "request", "la-req-01");
                    c_2.g(mapping, "response", "la-res-01");
                    c_2.h(info, "dictionaries_mapping", mapping);
                }
                // The post is queued here, not sent. Its result comes back through an
                // IndexedCallback that holds this task with index 27.
                adColonyController.requestQueue.add(new PendingRequest(new AlertRequest(0, "WebServices.post", info), new IndexedCallback(this, 27)));
                return;
            case 0:
                Context context = r_2.a;
                AdColonyController activatingController = this.controller;
                // Activation is tried only while omidActivated is false and an application context
                // exists. On failure the flag stays false, so a later run can try again.
                if (!activatingController.omidActivated && context != null) {
                    try {
                        Omid.activate(context.getApplicationContext());
                        activatingController.omidActivated = true;
                    } catch (IllegalArgumentException unused) {
                        SdkLogger.print("IllegalArgumentException when activating Omid", 0, 0, true);
                        activatingController.omidActivated = false;
                    }
                }
                // The task returns unless activation succeeded and no partner exists yet, so a
                // partner is created at most once.
                if (!this.controller.omidActivated || this.controller.omidPartner != null) {
                    return;
                }
                AdColonyController adColonyController2 = this.controller;
                try {
                    adColonyController2.omidPartner = Partner.createPartner("AdColony", "4.8.0");
                    return;
                } catch (IllegalArgumentException unused2) {
                    SdkLogger.print("IllegalArgumentException when creating Omid Partner", 0, 0, true);
                    // A failed partner creation also clears omidActivated, so the next type-0 run
                    // activates again before retrying.
                    adColonyController2.omidActivated = false;
                    return;
                }
            case 2:
                if (r_2.e().getConfig().enabled) {
                    AdColonyController target = this.controller;
                    // getClass() throws NullPointerException for a null controller before any
                    // thread is started.
                    target.getClass();
                    new Thread(new AdSessionTask(target, 1)).start();
                    return;
                }
                return;
            default:
                // Any type other than 0, 1 or 2 ends up here.
                this.controller.launchTask.execute();
        }
    }
}
