/*
 * Carries out one bridged request according to an action code fixed at construction. Several codes
 * answer the request with a JSON reply: a success flag, a CRC32 of a string, a SHA-1 of a string,
 * or a list of UUIDs. Others act without replying: they match a payload against the loaded event
 * schema and store it, set a static level, schedule work, or post runnables to the main thread.
 * Codes other than 0–8 try to run a completion on the shared executor and disable the feature if
 * that fails.
 */
package app.bridge;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

import strings.log.LogStrings;

import text.errors.ErrorStrings;

import app.dispatch2.MultiTypeHolder;
import app.fonts.ResourceHelper;

/**
 * Each instance handles one action, and `handle` dispatches purely on that code, so a caller
 * creates one handler per code.
 */
public final class ActionHandler implements MessageHandler {
    public final int action;

    public ActionHandler(int action2) {
        this.action = action2;
    }

    @Override
    public final void handle(AlertRequest alertRequest) {
        switch (this.action) {
            case 0:
                // Replies at once without reading any request arguments.
                JsonArgs jsonArgs = new JsonArgs();
                com.bumptech.glide.c_2.k(jsonArgs, "success", true);
                alertRequest.respond(jsonArgs).send();
                return;
            case 1:
                // Only posts the work, so `handle` returns before the CompletionResult runs.
                MainThread.post(new CompletionResult(alertRequest, 0));
                return;
            case 2:
                BillingFlowParamsBuilder instance = BillingFlowParamsBuilder.getInstance();
                // No path through this case sends a response; it simply returns when no schema is
                // loaded or the request has no args.
                if (instance.schema != null && alertRequest.args != null) {
                    JsonArgs jsonArgs2 = alertRequest.args.getJsonArgs("payload");
                    if (jsonArgs2 != null) {
                        String string = jsonArgs2.getString("request_type");
                        EventSchema schema = (EventSchema) instance.schema;
                        ScopeOwner findById = null;
                        // An empty request type skips the search, leaving `findById` null, so
                        // nothing is stored.
                        if (!string.isEmpty()) {
                            // First event type whose request types or aliases contain the requested type
                            search:
                            for (ScopeOwner candidate : (ArrayList<ScopeOwner>) schema.eventTypes) {
                                // Request types are checked before aliases, but candidates go in
                                // list order, so an earlier candidate matching only by alias beats
                                // a later one matching by request type.
                                for (String requestType : candidate.requestTypes) {
                                    if (string.equals(requestType)) {
                                        findById = candidate;
                                        break search;
                                    }
                                }
                                for (String alias : candidate.aliases) {
                                    if (string.equals(alias)) {
                                        findById = candidate;
                                        break search;
                                    }
                                }
                            }
                        }
                        if (findById != null) {
                            try {
                                // Values are built, inserted into the matched type's table and
                                // passed to listeners in that order; `pending` is cleared only
                                // when all three succeed.
                                ContentValues contentValues = BillingFlowParamsBuilder.buildValues(jsonArgs2, findById);
                                EventStore.getInstance().insert(findById.tableName, contentValues);
                                EventStore.getInstance().notifyListeners(findById, contentValues);
                                instance.pending = false;
                            } catch (NumberFormatException | NullPointerException th) {
                                Throwable th2 = th;
                                th2.printStackTrace();
                                String separator = LogStrings.SEPARATOR;
                                String str = "Error parsing event:" + string + separator;
                                String jsonArgs3 = jsonArgs2.toString();
                                String version = "Schema version: " + ((EventSchema) instance.schema).version + separator;
                                app.logging.LogWriter.write(str + jsonArgs3 + version + ErrorStrings.PREFIX + th2.toString(), 0, 1, true);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // The level is kept in a static field, so it applies to every later reader and not
                // just this request.
                SnackMessageBinding.level = alertRequest.args.getInt("level");
                return;
            case 4:
                JsonArgs jsonArgs4 = new JsonArgs();
                String string2 = alertRequest.args.getString("data");
                // Triggers initialization of MainThread
                ThreadPoolExecutor executor = MainThread.executor;
                CRC32 crc32 = new CRC32();
                for (int i = 0; i < string2.length(); i++) {
                    crc32.update(string2.charAt(i));
                }
                // `getValue` gives 0 to 2^32−1, and the int cast keeps the same 32 bits, so for
                // example 0xFFFFFFFF is sent as -1.
                com.bumptech.glide.c_2.j((int) crc32.getValue(), "crc32", jsonArgs4);
                alertRequest.respond(jsonArgs4).send();
                return;
            case 5:
                JsonArgs jsonArgs5 = new JsonArgs();
                com.bumptech.glide.c_2.g(jsonArgs5, "sha1", MainThread.sha1(alertRequest.args.getString("data")));
                alertRequest.respond(jsonArgs5).send();
                return;
            case 6:
                // A `number` of zero or less skips the loop, so the reply carries an empty list.
                int i2 = alertRequest.args.getInt("number");
                JsonArgs jsonArgs6 = new JsonArgs();
                // Triggers initialization of MainThread
                ThreadPoolExecutor uuidExecutor = MainThread.executor;
                MultiTypeHolder jSONArray = new MultiTypeHolder(24);
                for (int i3 = 0; i3 < i2; i3++) {
                    jSONArray.addString(MainThread.generateUuid());
                }
                com.bumptech.glide.c_2.f(jsonArgs6, "uuids", jSONArray);
                alertRequest.respond(jsonArgs6).send();
                return;
            case 7:
                // Nothing is sent back for this action.
                BillingFlowParamsBuilder.getInstance().schedule(new ResourceHelper(29), -1L);
                return;
            case 8:
                JsonArgs jsonArgs7 = alertRequest.args;
                String string3 = jsonArgs7.getString("type");
                // The type and message are read here on the calling thread and then handed to the
                // posted runnable.
                MainThread.post(new MainRunnable(6, string3, jsonArgs7.getString("message"), false));
                return;
            default:
                // When `MainThread.execute` returns false, the failure is logged and the feature
                // is disabled, and the request gets no reply.
                if (!MainThread.execute(MainThread.executor, new CompletionResult(alertRequest, 1))) {
                    com.android.billingclient.api.r_2.e().n()
                            .m("Error retrieving device info, disabling AdColony.", 0, 0, true);
                    ConstraintLayoutParams.disable();
                    return;
                }
                return;
        }
    }
}
