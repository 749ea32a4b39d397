/*
 * Provides one class that serves as the implementation of many unrelated callback interfaces,
 * choosing its behaviour from the integer kind given at construction. Each override switches on
 * that kind, so one instance only makes sense for the interfaces its kind was built for. The
 * feature-toggle method c carries most of the logic. Its branches share static state: CrashGuard's
 * disabled and enabled flags, UncaughtCrashHandler.installed, and AnrMonitor.started. They follow
 * one pattern: check CrashGuard.isDisabled for a class, start the feature, and pass any Throwable
 * to CrashGuard.handle for that same class, so that one failing feature does not propagate into
 * the caller.
 */
package app.dispatch2

import anr.AnrMonitor
import anr.AnrWatchdog
import callbacks.EventCallback
import com.airbnb.epoxy.d0_2
import com.facebook.appevents.m_2
import com.facebook.appevents.n_2
import com.facebook.c0_2
import com.facebook.internal.h_2
import com.facebook.internal.i_2
import com.facebook.internal.k
import com.facebook.internal.q_2
import com.facebook.internal.w_2
import com.facebook.l_2
import com.facebook.t_2
import com.facebook.u_2
import com.facebook.v_2
import com.facebook.x_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.y_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.inmobi.media.s0_2
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vungle.ads.internal.util.f_2
import com.vungle.ads.internal.util.g_2
import app.dispatch.MultiComparator
import components.ComponentCreator
import components.ComponentKey
import components.ComponentSource
import crashes.UncaughtCrashHandler
import encoding.EventEncoders
import errorreport.ErrorReportData
import eventdata.EventPayload
import eventfilter.EventFilterManager
import eventmatching.EventMatcher
import filters.ReportFileFilter
import flags.ShieldFlags
import graphrequests.PostRequestFactory
import instruments.InstrumentLoader
import instruments.ModelRunner
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import logging.LogWriter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paramfilter.ParameterFilter
import reporting.CrashReportQueue
import shield.CrashGuard
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryItemController
import sorting.ListSorter
import startup.StartupModule
import support.ReportStorage
import support.TrackedEvent
import tasks.SelectorRunnable
import throwables.ThrowableText
import transforms.ValueTransformer
import validation.BatchValidator

/**
 * kind is the only state an instance holds, and every override reads it to pick a branch.
 */
class TaskDispatcher(val kind: Int) : ComponentCreator, EventCallback,
    ValueTransformer, SuccessContinuation<Any?, Any?>, OnSuccessListener<Any?>, h_2,
    y_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker,
    f_2, d0_2 {

    /**
     * The source argument is discarded, so only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Kind 2 returns the input bytes unchanged. Every other kind encodes a TrackedEvent with the
     * JSON encoder and returns its UTF-8 bytes. An input of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            2 -> input as ByteArray
            else -> EventEncoders.jsonEncoder.encode(input as TrackedEvent)
                .toByteArray(Charset.forName("UTF-8"))
        }
    }

    /**
     * Ignores the result and returns an already-completed task holding null, so the next step of a
     * task chain receives null.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }

    /**
     * Kind 26 uses the white span-size rule. Every other kind falls back to the default rule, with
     * the same three arguments passed through.
     */
    override fun b(spanCount: Int, spanIndex: Int, itemCount: Int): Int {
        return when (kind) {
            26 -> {
                TemplateCategoryItemController.spanSizeForWhite(
                    spanCount,
                    spanIndex,
                    itemCount
                )
            }

            else -> TemplateCategoryItemController.spanSizeForDefault(
                spanCount,
                spanIndex,
                itemCount
            )
        }
    }

    /**
     * Every branch acts only when enabled is true, so a call with false does nothing for any kind.
     * Each branch starts at most one feature.
     */
    override fun c(enabled: Boolean) {
        when (kind) {
            8 -> {
                // Only when c0_2.b() is also true, this registers three new dispatchers of kinds
                // 21, 22 and 23 with k.a, each paired with a different i_2 value.
                if (enabled && c0_2.b()) {
                    k.a(TaskDispatcher(21), i_2.CrashReport)
                    k.a(TaskDispatcher(22), i_2.ErrorReport)
                    k.a(TaskDispatcher(23), i_2.w)
                }
            }

            9 -> {
                // The m_2 listener is added to q_2.e before q_2.c() is called. A failure in either
                // step is attributed to n_2.
                if (enabled && !CrashGuard.isDisabled(n_2::class.java)) {
                    try {
                        val listener = m_2()
                        q_2.e.add(listener)
                        q_2.c()
                    } catch (th9: Throwable) {
                        CrashGuard.handle(
                            n_2::class.java,
                            th9
                        )
                    }
                }
            }

            // Kind 10 ignores the call.
            10 -> {
            }

            11 -> {
                if (enabled && !CrashGuard.isDisabled(
                        StartupModule::class.java
                    )
                ) {
                    try {
                        // The inner catch silently drops any Exception from scheduling the
                        // runnable. Only non-Exception Throwables, such as Errors, reach the outer
                        // catch and CrashGuard.
                        try {
                            l_2.c().execute(SelectorRunnable(21))
                        } catch (unused: Exception) {
                        }
                    } catch (th11: Throwable) {
                        CrashGuard.handle(
                            StartupModule::class.java,
                            th11
                        )
                    }
                }
            }

            12 -> {
                if (enabled) {
                    if (!CrashGuard.isDisabled(EventFilterManager::class.java)) {
                        try {
                            // The flag is set before initialize runs, so the flag stays true even
                            // if initialize throws.
                            EventFilterManager.enabled = true
                            EventFilterManager.initialize()
                        } catch (th4: Throwable) {
                            CrashGuard.handle(
                                EventFilterManager::class.java,
                                th4
                            )
                        }
                    }
                }
            }

            13 -> {
                if (enabled) {
                    if (!CrashGuard.isDisabled(EventMatcher::class.java)) {
                        try {
                            // Passes SelectorRunnable(27) to w_2.T. A Throwable from that call is
                            // attributed to EventMatcher.
                            w_2.T(SelectorRunnable(27))
                        } catch (th5: Throwable) {
                            CrashGuard.handle(
                                EventMatcher::class.java,
                                th5
                            )
                        }
                    }
                }
            }

            14 -> {
                if (enabled) {
                    if (!CrashGuard.isDisabled(ParameterFilter::class.java)) {
                        try {
                            ParameterFilter.enabled = true
                            ParameterFilter.initialize()
                        } catch (th6: Throwable) {
                            CrashGuard.handle(
                                ParameterFilter::class.java,
                                th6
                            )
                        }
                    }
                }
            }

            15 -> {
                if (enabled) {
                    if (!CrashGuard.isDisabled(ModelRunner::class.java)) {
                        try {
                            // enabled is an atomic flag, set before start is called.
                            ModelRunner.enabled.set(true)
                            ModelRunner.start()
                        } catch (th7: Throwable) {
                            CrashGuard.handle(
                                ModelRunner::class.java,
                                th7
                            )
                        }
                    }
                }
            }

            16 -> {
                if (enabled) {
                    // Builds a GET request whose path is "/cloudbridge_settings" followed by
                    // l_2.b(), logs it, then runs it through request.d().
                    val loggingBehavior =
                        com.facebook.y_2.APP_EVENTS
                    try {
                        val callback = com.facebook.q_2(1)
                        val request = t_2(
                            null,
                            "/cloudbridge_settings" + l_2.b(),
                            null,
                            x_2.GET,
                            callback
                        )
                        LogWriter.log(
                            loggingBehavior, "s9.c",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.d()
                    } catch (e: JSONException) {
                        LogWriter.log(
                            loggingBehavior, "s9.c",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            ThrowableText.stackTraceOf(e)
                        )
                    }
                }
            }

            21 -> {
                if (enabled) {
                    // The lock makes the flush and the one-time handler install atomic. The null
                    // check means repeated calls install the handler only once. The new handler is
                    // constructed with the previous default handler.
                    synchronized(UncaughtCrashHandler.lock) {
                        if (c0_2.b()) {
                            CrashReportQueue.flush()
                        }
                        if (UncaughtCrashHandler.installed == null) {
                            val handler = UncaughtCrashHandler(
                                Thread.getDefaultUncaughtExceptionHandler()
                            )
                            UncaughtCrashHandler.installed = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    // The rest of this block runs only when k.b reports CrashShield as true.
                    if (k.b(i_2.CrashShield)) {
                        ShieldFlags.active = true
                        // Gathers report files that match filter 5 and loads each one. Each valid
                        // record becomes a POST to "<l_2.b()>/instruments" with the body
                        // {"crash_shield": record}. Invalid records produce no request.
                        if (c0_2.b() && !w_2.L()) {
                            val reportDir = ReportStorage.getReportDir()
                            val files: Array<File> = if (reportDir == null) {
                                arrayOf()
                            } else {
                                // listFiles returns null when the directory cannot be read, so
                                // that case is treated as an empty array.
                                reportDir.listFiles(ReportFileFilter(5)) ?: arrayOf()
                            }
                            val requests = ArrayList<t_2>()
                            for (file in files) {
                                val record = InstrumentLoader.load(file)
                                if (record.isValid()) {
                                    val json = JSONObject()
                                    try {
                                        json.put("crash_shield", record.toString())
                                        requests.add(
                                            PostRequestFactory.newPostRequest(
                                                null,
                                                String.format("%s/instruments", l_2.b()),
                                                json,
                                                com.facebook.b_2(record, 2)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                        // records that cannot be serialized are skipped
                                    }
                                }
                            }
                            // A batch is built only when at least one request exists. It is
                            // validated first, then run on the l_2.c() executor.
                            if (requests.isNotEmpty()) {
                                val batch = v_2(requests)
                                BatchValidator.validate(batch)
                                u_2(batch).executeOnExecutor(l_2.c())
                            }
                        }
                        // Set whenever CrashShield is on, even if c0_2.b() is false or w_2.L() is
                        // true and no files were sent.
                        CrashGuard.enabled = true
                    }
                    // The result of this call is discarded.
                    k.b(i_2.ThreadCheck)
                }
            }

            22 -> {
                if (enabled) {
                    // Runs only when c0_2.b() is true and w_2.L() is false, the same condition
                    // used before sending the crash-shield files.
                    if (c0_2.b() && !w_2.L()) {
                        val reportDir = ReportStorage.getReportDir()
                        val files: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            reportDir.listFiles(ReportFileFilter(6)) ?: arrayOf()
                        }
                        val reports = ArrayList<ErrorReportData>()
                        for (file in files) {
                            val report = ErrorReportData()
                            val name = file.name
                            report.filename = name
                            // The JSON is read by file name. If it is null, timestamp and
                            // errorMessage keep ErrorReportData's own defaults.
                            val json = ReportStorage.readReport(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                // optString returns the null fallback when the key is absent, and
                                // a null message excludes the report in the check below.
                                report.errorMessage = json.optString("error_message", null)
                            }
                            // A report is kept only if both fields are non-null after reading.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        // Sorts with MultiComparator(10), then copies at most the first 1000
                        // reports into the array. For example, with 1500 kept reports, entries 0
                        // through 999 are sent, while b_2 still receives the full list of 1500.
                        ListSorter.sortWith(reports, MultiComparator(10))
                        val array = JSONArray()
                        var i = 0
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        // The array is sent under the "error_reports" key, with b_2 built from the
                        // reports list and 3.
                        ReportStorage.sendReports("error_reports", array, com.facebook.b_2(reports, 3))
                    }
                }
            }

            else -> {
                // Every kind not listed above lands here, including 23, which kind 8 registers.
                // The class-level lock together with getAndSet means only the first call starts
                // monitoring. Later calls find started already true and skip everything, even if
                // the first start failed partway.
                if (enabled) {
                    synchronized(AnrMonitor::class.java) {
                        if (!CrashGuard.isDisabled(AnrMonitor::class.java)) {
                            try {
                                if (!AnrMonitor.started.getAndSet(true)) {
                                    // Pending reports are sent before the watchdog starts, and
                                    // only when c0_2.b() is true.
                                    if (c0_2.b()) {
                                        AnrMonitor.sendPendingReports()
                                    }
                                    if (!CrashGuard.isDisabled(AnrWatchdog::class.java)) {
                                        try {
                                            // Runs the check task immediately and then every 500
                                            // milliseconds. A failure here is attributed to
                                            // AnrWatchdog rather than AnrMonitor.
                                            AnrWatchdog.scheduler.scheduleAtFixedRate(
                                                AnrWatchdog.checkTask,
                                                0L,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (th: Throwable) {
                                            CrashGuard.handle(AnrWatchdog::class.java, th)
                                        }
                                    }
                                }
                            } catch (th: Throwable) {
                                CrashGuard.handle(AnrMonitor::class.java, th)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onReady(token: String) {
        // Hands the received token to InMemoryTokenStorage.a.
        InMemoryTokenStorage.a(token)
    }

    override fun onSuccess(data: Any?) {
        // The data must be an AppSetIdInfo. Any other type throws ClassCastException before s0_2.a
        // is reached.
        s0_2.a(
            data as AppSetIdInfo
        )
    }

    override fun invokeCallback(
        invocation: Invocation
    ) {
        // Forwards the invocation unchanged to SharedInstances.a.
        SharedInstances.a(invocation)
    }

    override fun provideObjectInputStream(inputStream: InputStream): ObjectInputStream {
        // Delegates stream creation to g_2.a.
        return g_2.a(inputStream)
    }

    /**
     * Ignores every event.
     */
    override fun onEvent(event: EventPayload) {
    }

    /**
     * Kinds 25 and 28 delegate to their registrars. Kind 0 builds a UserAgentBuilder. Every other
     * kind, including ones not listed, falls through to TransportRegistrar.a.
     */
    override fun create(registry: ComponentSource): Any? {
        when (kind) {
            0 -> {
                // Collects every registered LibraryVersionEntry component to pass to the builder.
                val set = registry
                    .getAll(ComponentKey.of(LibraryVersionEntry::class.java))
                var versionRegistry = VersionRegistry.instance
                // Double-checked creation: the first read is taken without the lock, and the value
                // is read again inside it. Two threads that both see null therefore end up sharing
                // one VersionRegistry instead of each creating their own.
                if (versionRegistry == null) {
                    versionRegistry = synchronized(
                        VersionRegistry::class.java
                    ) {
                        VersionRegistry.instance
                            ?: VersionRegistry(0).also { VersionRegistry.instance = it }
                    }
                }
                return UserAgentBuilder(
                    set,
                    versionRegistry
                )
            }

            25 -> return FirebaseSessionsRegistrar.a(
                registry
            )

            28 -> return FirebaseInstallationsRegistrar.a(
                registry
            )

            else -> return TransportRegistrar.a(
                registry
            )
        }
    }
}
