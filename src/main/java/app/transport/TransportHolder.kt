/*
 * Packs several unrelated roles into one class: the kind set by each constructor decides how
 * payload, extra and shutdown are read. A kind 0 instance, made once through getInstance, holds a
 * billing parameter builder. Kind 3 compares two channel keys by their tree elements. Kind 5
 * follows a transport, logging its shutdown and termination and queuing follow-up tasks on the
 * manager's executor. The Int constructor either registers an alert handler or builds the two sets
 * that discard and toString use, so each method expects an instance built by the matching
 * constructor.
 */
package app.transport

import android.app.AlertDialog
import android.content.Context
import app.bridge.AlertRequest
import app.bridge.BillingFlowParamsBuilder
import app.bridge.ButtonClickListener
import app.bridge.CancelListener
import app.bridge.MainRunnable
import app.bridge.MainThread
import app.bridge.Runner
import app.dispatch.ArgsTask
import com.android.billingclient.api.r_2
import el.Tree
import el.ValueNode
import f9.Cacheable
import fm.TreeComparer
import j9.ClientConfig
import ri.Status
import si.ShutdownTask
import si.TerminatedTask
import si.TransportHandle
import si.TransportListener
import si.TransportManager
import tm.ChannelKey
import um.PairMatcher
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture

class TransportHolder : PairMatcher, TransportListener
{
    // Selects which role this instance plays; set by each constructor.
    @JvmField
    val kind: Int
    @JvmField
    var payload: Any? = null
    @JvmField
    var shutdown: Boolean = false
    @JvmField
    var extra: Any? = null

    constructor(context: Context) {
        this.kind = 0

        extra = HashSet<Any?>()
        val config = Settings2(context, false)
        val clientConfig = ClientConfig(config)
        payload = BillingFlowParamsBuilder(clientConfig, RenderTemplateContinuation(this))
    }

    constructor(r: Tree, lhs: Tree, reverse: Boolean) {
        this.kind = 3

        shutdown = reverse
        payload = r
        extra = lhs
    }

    constructor(store1: Any?) {
        this.kind = 6

        payload = store1
    }

    constructor(cap: String?, key: String?, offset: Boolean) {
        this.kind = 2

        payload = cap
        extra = key
        shutdown = offset
    }

    constructor(channelEl: TransportManager, metadata: TransportHandle) {
        this.kind = 5

        extra = channelEl
        shutdown = false
        payload = metadata
    }

    constructor(i: Int) {
        this.kind = i

        when (this.kind) {
            4 -> r_2.b("Alert.show", Runner(this, 1))
            else -> {
                // Weakly keyed, so objects held only by this set can still be collected; extra
                // keeps strong references instead.
                payload = Collections.newSetFromMap(WeakHashMap())
                extra = HashSet<Any?>()
            }
        }
    }

    override fun toString(): String {
        when (this.kind) {
            1 -> {
                return super.toString() + "{numRequests=" + (payload as Set<*>).size + ", isPaused=" + shutdown + "}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    override fun matches(r: ChannelKey, key: ChannelKey): Boolean {
        val first = payload as Tree
        val second = extra as Tree
        val lhs = r
        val rhs = key
        // Equal keys match at once, without looking at their elements.
        if (lhs == rhs) return true
        val lEl = lhs.element()
        val rEl = rhs.element()
        if (lEl is ValueNode && rEl is ValueNode)
        {
            // Only two ValueNode elements are compared in depth; the shutdown flag and both stored
            // trees go to the comparer.
            return TreeComparer.INSTANCE.areEquivalent(lEl, rEl, shutdown, ArgsTask(3, first, second))
        }
        // Any other pairing of element types, such as one ValueNode and one other node, never
        // matches.
        return false
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TransportHolder? = null

        @JvmStatic
        fun getInstance(context: Context): TransportHolder {
            // Double-checked locking: the volatile field lets later callers skip the lock once the
            // instance exists.
            if (instance == null)
            {
                synchronized(TransportHolder::class.java)
                {
                    if (instance == null)
                    {
                        // The application context is kept rather than the caller's, so a
                        // short-lived context isn't held by the singleton.
                        instance = TransportHolder(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    fun showAlert(request: AlertRequest)
    {
        // With no context from r_2.a, no dialog is built and the request gets no reply here.
        val context = r_2.a ?: return

        val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert).apply {
            val params = request.args
            setMessage(params.getString("message"))
            setTitle(params.getString("title"))
            setPositiveButton(params.getString("positive"), ButtonClickListener(this@TransportHolder, request, 0))
            val neg = params.getString("negative")
            if (neg != "")
            {
                setNegativeButton(neg, ButtonClickListener(this@TransportHolder, request, 1))
            }
            setOnCancelListener(CancelListener(this@TransportHolder, request))
        }

        // The finished builder is posted to the main thread instead of being shown on the calling
        // thread.
        MainThread.post(MainRunnable(9, this, builder))
    }

    @Suppress("UNCHECKED_CAST")
    fun discard(d: Cacheable?): Boolean
    {
        if (d == null) return true
        // Both removals run before the ||, so d leaves both sets even if the first already held
        // it.
        val fromMap = (payload as MutableSet<Any?>).remove(d)
        val rem = (extra as HashSet<Any?>).remove(d) || fromMap
        if (rem)
        {
            // d is cleared only when one of the sets held it; for an unknown d this returns false
            // and leaves it untouched.
            d.clear()
        }
        return rem
    }

    fun setFuture(future: ScheduledFuture<*>)
    {
        // The flag check and the assignment happen under one lock, so a future that arrives after
        // shutdown is set isn't stored.
        synchronized(payload!!)
        {
            if (!shutdown)
            {
                extra = future
            }
        }
    }

    override fun shutdown(status: Status)
    {
        val channelEl = extra as TransportManager
        val transport = payload as TransportHandle

        channelEl.logger.log(2, "{0} SHUTDOWN with {1}", transport.logId(), TransportManager.describe(status))
        // Set before the task is queued, so terminated sees it as true.
        shutdown = true
        channelEl.executor.execute(ShutdownTask(16, this, status))
    }

    override fun terminated()
    {
        com.facebook.appevents.n_2.o("transportShutdown() must be called before transportTerminated().", shutdown)

        val channelEl = extra as TransportManager
        val transport = payload as TransportHandle
        channelEl.logger.log(2, "{0} Terminated", transport.logId())

        val value = channelEl.registry.entries
        val getKey = transport.logId().id
        // The transport's id is removed from the registry before any follow-up task runs.
        value.remove(getKey)

        val serialExecutor = channelEl.executor
        val task = androidx.lifecycle.h1_2(1, channelEl, transport, false)

        // Queued before TerminatedTask, so on the same executor the h1_2 task with false is
        // submitted first.
        serialExecutor.execute(task)
        serialExecutor.execute(TerminatedTask(this, 1))
    }

    fun scheduleTermination(z: Boolean)
    {
        val channelEl = extra as TransportManager
        val transport = payload as TransportHandle

        // Same task as in terminated, but with the caller's flag and without the registry removal
        // or logging.
        channelEl.executor.execute(androidx.lifecycle.h1_2(1, channelEl, transport, z))
    }
}
