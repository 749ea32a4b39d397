/*
 * Funnels many unrelated callback interfaces through one object that holds an integer kind plus an
 * untyped target and payload. Methods such as apply, e, execute, run, then, f and g switch on
 * kind, so the same method name does a different job depending on how the instance was built,
 * while the other overrides use target and payload directly. Each branch casts target and payload
 * to the types it expects without checking, so a caller must pair kind with matching objects or
 * the callback throws ClassCastException when it fires. The object itself holds only three
 * read-only fields, so every effect lands on the objects it was given or on objects reached
 * through them.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.view.View
import androidx.fragment.app.m1_2
import androidx.lifecycle.c1_2
import bh.u0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.x0_2
import com.facebook.c0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import en.k
import gallery.GalleryCategory
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import pe.f0_2
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.ColorItemModel
import ixvelio.app.valvotec.customview.ColorItemView
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.valvotec.screen.backgroundgeneration.LoadBackgroundUriCoroutine
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuBackgroundItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuBackgroundItemView
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuImageItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuImageItemView
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuTextItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.MainMenuTextItemView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery.GalleryCategoryController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery.GalleryCategoryItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery.GalleryCategoryItemView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionItemView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoItemView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabItemView
import template.TemplateEditor
import textlayer.createTextMenuItem

/**
 * kind only matters to the overrides that switch on it; target or payload may be null only where a
 * branch casts to a nullable type, such as String? in logAppEvent, Intent? in onComplete or
 * EditorMenuTextItem? in f.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : qd.d_2, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, m1_2, q3.b_2,
    OnCompleteListener<Any?>, pb.b_2, ob.f_2, ef.a_2,
    FirebaseInAppMessagingDisplay, x0_2, y9.i_2, fj.a_2, fj.c_2 {

    /**
     * Stores the same three fields in a different argument order, with target typed as String?,
     * which fits the branches that read target as a name or key.
     */
    constructor(
        payload: Any?, target: String?, kind: Int
    ) : this(kind, target, payload)

    /*
     * Handles the result of opening the HTTP connection, then either schedules
     * another attempt or reports the failed status code.
     */
    private fun handleFetchResponse(task: Task<*>): Any {
        // Reached from then(task) when kind is 4; target is the client whose b and c fields are
        // changed, payload is the task that opened the connection, and the task argument is never
        // read.
        val client = target as cg.n_2
        val connectionTask = payload as Task<*>

        // statusCode stays null when the connection task failed or reading the code threw, and a
        // null code is later treated as retryable.
        var statusCode: Int? = null
        var connection: HttpURLConnection? = null
        try {
            // Rethrowing as IOException sends a failed task to the empty catch, so the finally
            // block still runs with statusCode null.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            // b is set under the client's own monitor and cleared again in finally, so it is true
            // only while this response is being handled.
            synchronized(client) {
                client.b = true
            }
            // Reading responseCode does network I/O and can throw IOException, which also leaves
            // statusCode null.
            connection = connectionTask.result as HttpURLConnection
            statusCode = connection.responseCode

            // Only a 200 response sets c to 8 and hands the connection to j(...).o(); every other
            // code goes straight to the finally block.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                synchronized(client) {
                    client.c = 8
                }
                client.o.d(0, cg.l_2.f)
                client.j(connection).o()
            }
        } catch (exception: IOException) {
            // A failed connection is treated below like an unsuccessful status code.
        } finally {
            // The static helper gets the connection even when it is still null, since the task may
            // have failed before a connection existed.
            cg.n_2.b(connection)
            synchronized(client) {
                client.b = false
            }
            val code = statusCode
            // A null code is always retryable; otherwise the static predicate d decides, and a
            // retryable result passes the current time from the client's clock n to k.
            val retryable = code == null || cg.n_2.d(code)
            if (retryable) {
                client.k(Date(client.n.currentTimeMillis()))
            }
            // Example: a null code goes to k and then h; a code that d rejects and that is not 200
            // builds an error for g; a 200 that d rejects skips both k and the error and goes to
            // h.
            if (!retryable && code != HttpURLConnection.HTTP_OK) {
                val errorDescription = String.format(
                    "Unable to connect to the server. Try again in a few minutes. " +
                            "HTTP status code: %d",
                    code
                )
                // For 403 the error text comes from f reading the error stream; connection is
                // non-null here because a code is only set after the connection was assigned.
                val error = if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                    val stream = connection!!.errorStream
                    cg.n_2.f(stream)
                } else {
                    errorDescription
                }
                // code is non-null in this branch, since a null code is retryable and cannot get
                // here.
                client.g(bg.h_2(code!!, error, 0))
            } else {
                client.h()
            }
        }
        // The returned task always completes with null; the outcome reaches the client only
        // through g or h.
        return Tasks.forResult<Any?>(null)
    }

    /**
     * Stores payload as g and the received file as f before running h, so the runnable sees both
     * fields already set; nothing runs when h is null.
     */
    override fun a(file: File) {
        val slave = target as z9.d_2
        slave.g = payload as z9.b_2
        slave.f = file
        val runnable = slave.h
        runnable?.run()
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 12 reads events for the context's own priority first, then fills any remaining
            // room under the limit b with other priorities, then attaches metadata rows to the
            // events.
            12 -> {
                val database = input as SQLiteDatabase
                val store = target as ob.h_2
                val config = store.d
                val limit = config.b
                val eventContext = payload as hb.i_2
                val events = store.e(database, eventContext, limit)
                // spaceLeft is recomputed for each priority, so with a limit of 100 and 70 events
                // already read the next priority is asked for at most 30, and the loop stops once
                // the list is full.
                for (priority in eb.c_2.values()) {
                    if (priority == eventContext.c) continue
                    val spaceLeft = config.b - events.size
                    if (spaceLeft <= 0) break
                    events.addAll(store.e(database, eventContext.b(priority), spaceLeft))
                }

                val metadataMap = HashMap<Long, MutableSet<ob.g_2>>()
                // Example: event ids 4, 9 and 12 produce the selection text event_id IN (4,9,12).
                val sb = StringBuilder("event_id IN (")
                for (eventIndex in events.indices) {
                    sb.append((events[eventIndex] as ob.b_2).a)
                    // A comma follows every id except the last one.
                    if (eventIndex < events.size - 1) {
                        sb.append(',')
                    }
                }
                sb.append(')')
                // Selects event_id, name and value for the listed events, with no selection
                // arguments, grouping or ordering.
                val cursor = database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    sb.toString(), null, null, null, null
                )
                // The cursor is closed in finally even when reading a row throws.
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var metadata = metadataMap[eventId]
                        // Each event id gets its own HashSet on its first row, so rows for the
                        // same id gather into one set.
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataMap[eventId] = metadata
                        }
                        metadata.add(ob.g_2(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }

                // set on the list iterator replaces each event in place, keeping list order and
                // size; events with no metadata rows are left as they were.
                val listIterator = events.listIterator()
                while (listIterator.hasNext()) {
                    val event = listIterator.next() as ob.b_2
                    if (!metadataMap.containsKey(event.a)) {
                        continue
                    }
                    // Every name and value pair is added through q on a builder taken from the
                    // event's c, and the rebuilt value replaces c while id a and field b are kept.
                    val builder = event.c.c()
                    val id = event.a
                    for (entry in metadataMap.getValue(id)) {
                        builder.q(entry.a, entry.b)
                    }
                    val updated = builder.u()
                    listIterator.set(ob.b_2(id, event.b, updated))
                }

                // The same list object is returned, now holding the rebuilt events.
                return events
            }
            else -> {
                // Any other kind appends the payload impression to a new list built from the
                // input, writes that list through the storage's client a, then chains ze.q_2 with
                // the updated list onto the write.
                val impressions = input as CampaignImpressionList
                val storage = target as ze.r_2
                // newBuilder starts from the existing entries; protobuf messages are immutable, so
                // the input list itself stays unchanged.
                val messages = CampaignImpressionList.newBuilder(impressions)
                messages.a(payload as CampaignImpression)
                val updated = messages.build() as CampaignImpressionList
                val client = storage.a
                val write = bg.c_2(6, client, updated)
                return kj.b_2(write, 2).b(ze.q_2(storage, updated, 0))
            }
        }
    }

    fun logAppEvent() {
        // target is read as the application id and payload as the session info, both nullable; the
        // whole body is skipped when ha.a_2.b reports t9.d_2.
        val applicationId = target as String?
        if (ha.a_2.b(t9.d_2::class.java)) {
            return
        }
        val currentSessionInfo = payload as com.facebook.internal.n_2?
        try {
            // Auto logging needs both a non-null session info whose f is true and a true result
            // from c0_2.g.a(); if the c0_2 check fails or the call throws, the flag stays false.
            var initializeSDKEverCalledFromApplication = false
            val autoLogAppEventsEnabled =
                currentSessionInfo != null && currentSessionInfo.f
            if (!ha.a_2.b(c0_2::class.java)) {
                try {
                    c0_2.a.d()
                    initializeSDKEverCalledFromApplication = c0_2.g.a()
                } catch (th: Throwable) {
                    ha.a_2.a(c0_2::class.java, th)
                }
            }

            if (autoLogAppEventsEnabled && initializeSDKEverCalledFromApplication) {
                val logger = t9.d_2.a
                if (!ha.a_2.b(logger)) {
                    try {
                        // h is set before the task is queued, so later calls that see h already
                        // true queue nothing more.
                        if (!t9.d_2.h) {
                            t9.d_2.h = true
                            com.facebook.l_2.c().execute(u0_2(applicationId, 2))
                        }
                    } catch (th2: Throwable) {
                        ha.a_2.a(logger, th2)
                    }
                }
            }
        } catch (th3: Throwable) {
            // Any throwable from the body goes to ha.a_2.a instead of propagating to the caller.
            ha.a_2.a(t9.d_2::class.java, th3)
        }
    }

    /**
     * Forwards the same argument to target first and payload second; if target's call throws,
     * payload is never called.
     */
    override fun d(b_: ef.b_2) {
        (target as ef.a_2).d(b_)
        (payload as ef.a_2).d(b_)
    }

    override fun displayMessage(
        inAppMessage: df.h_2,
        inAppMessagingDisplayCallbacks: f0_2
    ) {
        val display = target as re.f_2
        // A message is taken only when j is empty; one arriving while j is set is ignored and its
        // callbacks are never stored.
        if (display.j == null) {
            display.j = inAppMessage
            display.k = inAppMessagingDisplayCallbacks
            // Message and callbacks are stored before b runs with the payload activity, so b can
            // read them.
            display.b(payload as Activity)
        }
    }

    override fun e(container: qd.r_2): Any? {
        when (kind) {
            // Kind 0 pulls the Context from the container and passes target together with a string
            // chosen by payload's a to ag.a_2.
            0 -> {
                val context: Context = container.a(Context::class.java) as Context

                return ag.a_2(
                    target as String, when ((payload as h6.q_2).a) {
                        // Features are checked in order tv, watch, auto, then embedded on API 26
                        // and up; a device reporting several gets the first match, and a device
                        // reporting none gets an empty string.
                        8 -> {
                            val currentSDK = Build.VERSION.SDK_INT
                            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                                "tv"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                                "watch"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                "auto"
                            } else if (currentSDK >= 26 && context.packageManager.hasSystemFeature(
                                    "android.hardware.type.embedded"
                                )
                            ) {
                                "embedded"
                            } else {
                                ""
                            }
                        }
                        // Values 6 and 7 report the target and minimum SDK levels as decimal text,
                        // or an empty string when applicationInfo is null.
                        6 -> {
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            if (applicationInfo != null) {
                                applicationInfo.targetSdkVersion.toString()
                            } else ""

                        }
                        7 -> {
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            if (applicationInfo != null) {
                                applicationInfo.minSdkVersion.toString()
                            } else ""

                        }
                        else -> {
                            // Any other value reports the installer package passed through
                            // FirebaseCommonRegistrar.a; an app with no recorded installer gets an
                            // empty string.
                            val installerPackageName =
                                context
                                    .packageManager
                                    .getInstallerPackageName(context.packageName)

                            if (installerPackageName != null) FirebaseCommonRegistrar.a(
                                installerPackageName
                            )

                            else ""

                        }
                    }

                )
            }
            else -> {
                // Other kinds run the component's factory f inside a trace section named by
                // target; endSection in finally keeps begin and end paired even when the factory
                // throws.
                val spanName = target as String
                val component = payload as qd.b_2
                try {
                    Trace.beginSection(spanName)
                    return component.f.e(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 10 deletes the given event ids through the store reached from target's c.
            10 -> {
                val store = (target as nb.i_2).c as ob.h_2
                val events = payload as Iterable<*>
                // Guard against an unnecessary database query, if no events exist
                if (events.iterator().hasNext()) {
                    // The id list text comes from ob.h_2.h, and the statement is compiled and run
                    // on the database from store.a().
                    val query = "DELETE FROM events WHERE _id in " + ob.h_2.h(events)
                    store.a().compileStatement(query).execute()
                }
                return null
            }
            else -> {
                // Other kinds pass every map entry to the store in uploader's i, with the Int
                // value widened to Long, the reason INVALID_PAYLOD and the String key.
                val uploader = target as nb.i_2
                for (entry in (payload as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = kb.c_2.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.i as ob.h_2).f(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Cancels target first and then runs payload.
     */
    override fun onCancel() {
        (target as h6.r_2).cancel()
        (payload as androidx.fragment.app.g_2).run()
    }

    /**
     * The task's result is not read; the payload intent, which may be null, is passed to target's
     * a.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as lf.g_2).a(payload as Intent?)
    }

    override fun run() {
        when (kind) {
            // Kind 27 stores the payload response in target's d.
            27 -> {
                (target as ze.f_2).d =
                    payload as FetchEligibleCampaignsResponse
            }
            else -> {
                val controller = target as ze.l_2
                val logger = controller.f
                val message = controller.h
                // When message.b.c is false, a success listener is added to the logger's task on
                // executor g and c is called with "fiam_dismiss" and false.
                if (!message.b.c) {
                    val task = (logger.c as ff.e_2).c()
                    val listener = bg.b_2(logger, message, payload as pe.d0_2, 7)
                    task.addOnSuccessListener(logger.g, listener)
                    logger.c(message, "fiam_dismiss", false)
                }
                // Afterwards, if logger.f.c holds any value, r5.a_2.d builds an exception from the
                // iterator and it is thrown; an empty map returns normally.
                val listeners = logger.f.c.values.iterator()
                if (listeners.hasNext()) {
                    throw r5.a_2.d(listeners)
                }
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // The incoming result is ignored; c is replaced under the cache's lock by a completed task
        // for the payload container, and the caller gets another completed task holding the same
        // container.
        val cache = target as cg.c_2
        val container = payload as cg.e_2
        synchronized(cache) {
            cache.c = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 2 records the fetch outcome: success stores -1 and the payload time in
            // milliseconds, a bg.g_2 failure stores 2, any other failure stores 1, and a failed
            // task with a null exception stores nothing.
            2 -> {
                val handler = target as cg.i_2
                val date = payload as Date
                if (task.isSuccessful) {
                    val metadata = handler.h
                    // Writes happen under the lock on metadata.b, and apply commits them to
                    // storage asynchronously.
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", date.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is bg.g_2) {
                            val metadata = handler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = handler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The original task is returned unchanged, so later steps in the chain see the
                // same result or exception.
                return task
            }
            3 -> {
                // Kind 3 hands the task, 0L and the payload headers to the target's b and returns
                // whatever b returns.
                val headers = payload as HashMap<String, String>
                return (target as cg.i_2).b(
                    task,
                    0L, headers
                )
            }
            4 -> {
                // Kind 4 handles an HTTP connection result; see handleFetchResponse.
                return handleFetchResponse(task)
            }
            else -> {
                // Other kinds remove the target key from requests.b and return the task, both
                // inside the lock on requests.
                val requests = payload as lf.i_2
                val key = target as String
                synchronized(requests) {
                    (requests.b as u.e_2).remove(key)
                    return task
                }
            }
        }
    }

    override fun f(bundle: Bundle, requestKey: String) {
        when (kind) {
            // Kind 5 reads an AspectRatio under "data", copies the payload template with it and
            // hands the copy to updateTemplate; a missing value leaves the template as it was.
            5 -> {
                val aspectRatio: AspectRatio? = bundle.getParcelable("data")
                if (aspectRatio != null) {
                    val template = (payload as Template).copy(aspectRatio = aspectRatio)
                    (target as TemplateEditor).updateTemplate(template)
                }
            }
            // Kind 16 acts only when "data" is true, which defaults to false when the key is
            // absent, and then starts LoadBackgroundUriCoroutine through hn.f0_2.y with
            // c1_2.h(activity), two nulls and 3.
            16 -> {
                val success = bundle.getBoolean("data", false)
                if (success) {
                    val activity = target as BackgroundGenerationActivity
                    hn.f0_2.y(
                        c1_2.h(activity), null,
                        null,
                        LoadBackgroundUriCoroutine(activity, payload as Template, null), 3
                    )
                }
            }
            else -> {
                // Result of the text editing sub-menu
                val data: TextItem? = bundle.getParcelable("data")
                // A result without a TextItem is ignored.
                if (data != null) {
                    // A null target means no existing layer; with a null item the comparison is
                    // always unequal because data is non-null, while data equal to the current
                    // text item does nothing.
                    val item = target as EditorMenuTextItem?
                    if (data != item?.textItem) {
                        // The text is modified
                        // If the new text is empty, remove the layer
                        val isEmpty = k.k0(data.text)
                        val activity = payload as LayerEditorActivity
                        // Empty text with no existing item neither adds nor removes anything.
                        if (isEmpty) {
                            if (item != null) {
                                activity.removeLayer(item, true)
                            }
                        } else if (item != null) {
                            // Update the existing text layer
                            (activity.findMenuItem(item.layerId) as? EditorMenuTextItem)?.let {
                                val aspectRatio = activity.aspectRatio
                                // The new item is built only to take its imageWidth and
                                // aspectWidth; every other transform value keeps the existing
                                // layer's.
                                val created = createTextMenuItem(activity, data, aspectRatio, it.layerId)
                                activity.replaceLayer(
                                    it,
                                    it.copy(
                                        textItem = data,
                                        transformInfo = it.transformInfo.copy(
                                            imageWidth = created.transformInfo.imageWidth,
                                            aspectWidth = created.transformInfo.aspectWidth
                                        )
                                    ), true
                                )
                            }
                        } else {
                            // Add a new text layer
                            val aspectRatio = activity.aspectRatio
                            // A new text layer gets a fresh id from View.generateViewId and is
                            // added with both flags true.
                            activity.addLayer(
                                createTextMenuItem(
                                    activity, data, aspectRatio, View.generateViewId()
                                ), true, true
                            )
                        }
                    }
                }
            }
        }
    }

    override fun g(
        holder: e0_2,
        data: Any?,
        itemView: View,
        position: Int
    ) {
        // Epoxy click callback: kind picks which controller's static click handler runs, with
        // holder and data cast to the model and view types of that row.
        when (kind) {
            // For kind 15 the controller comes from payload and the color string from target, the
            // reverse of the other branches.
            15 -> {
                val model = holder as ColorItemModel
                val colorView = data as ColorItemView
                val color = target as String
                ColorEpoxyController.handleColorClick(
                    payload as ColorEpoxyController,
                    color,
                    model,
                    colorView,
                    itemView,
                    position
                )
            }
            // Kinds 17 to 19 use the main menu controller from target and the menu item from
            // payload, differing only in the item, model and view types.
            17 -> {
                val model = holder as MainMenuTextItemModel
                val menuView = data as MainMenuTextItemView
                EditorMainMenuEpoxyController.handleTextItemClick(
                    target as EditorMainMenuEpoxyController,
                    payload as EditorMenuTextItem,
                    model,
                    menuView, itemView, position
                )
            }
            18 -> {
                val model = holder as MainMenuImageItemModel
                val menuView = data as MainMenuImageItemView
                EditorMainMenuEpoxyController.handleImageItemClick(
                    target as EditorMainMenuEpoxyController,
                    payload as EditorMenuImageItem,
                    model,
                    menuView,
                    itemView, position
                )
            }
            19 -> {
                val model = holder as MainMenuBackgroundItemModel
                val menuView = data as MainMenuBackgroundItemView
                val item = payload as EditorMenuBackgroundItem
                EditorMainMenuEpoxyController.handleBackgroundItemClick(
                    target as EditorMainMenuEpoxyController,
                    item,
                    model,
                    menuView,
                    itemView, position
                )
            }
            // Kind 20 passes the gallery category from payload to the category controller in
            // target.
            20 -> {
                val model = holder as GalleryCategoryItemModel
                val categoryView = data as GalleryCategoryItemView
                val category = payload as GalleryCategory
                GalleryCategoryController.handleCategoryClick(
                    target as GalleryCategoryController,
                    category,
                    model,
                    categoryView,
                    itemView, position
                )
            }
            // Kind 21 passes the stock collection from payload to the collection controller in
            // target.
            21 -> {
                val model = holder as StockCollectionItemModel
                val collectionView = data as StockCollectionItemView
                val collection = payload as StockCollectionItem
                StockCollectionController.handleCollectionClick(
                    target as StockCollectionController,
                    collection,
                    model,
                    collectionView,
                    itemView, position
                )
            }
            // Kind 22 passes the stock photo from payload to the photo controller in target.
            22 -> {
                val model = holder as StockPhotoItemModel
                val photoView = data as StockPhotoItemView
                val photo = payload as StockPhotoItem
                StockPhotoController.handlePhotoClick(
                    target as StockPhotoController,
                    photo,
                    model,
                    photoView,
                    itemView, position
                )
            }
            else -> {
                // Any kind not listed above lands here, so a mismatched kind fails at the
                // TabItemModel cast with ClassCastException.
                val model = holder as TabItemModel
                val tabView = data as TabItemView
                val tab = payload as TabItem
                TabEpoxyController.handleTabClick(
                    target as TabEpoxyController,
                    tab,
                    model,
                    tabView,
                    itemView, position
                )
            }
        }
    }
}
