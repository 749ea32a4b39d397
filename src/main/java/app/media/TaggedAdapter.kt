/*
 * Puts many unrelated adapter roles into one class. The constructors set kind and target, and each
 * method casts target to the type it needs, so calling a method that doesn't fit the instance's
 * target throws ClassCastException. Roles include turning a performance Trace into a nested
 * TraceMetric and forwarding rewarded-ad events to callbacks. Others build ContentInfo payloads,
 * copy a stream to a file through a pooled buffer and build a JSON map. It also reads shorts from
 * a big-endian buffer, completes an HTTP future and picks a transport from channel state.
 */
package app.media

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.accessibility.AccessibilityNodeInfo

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import admob.RewardedAdapter

import base.Component

import cache.SizedCache
import app.ads.TaggedHolder

import channel.ChannelState
import channel.PickArgs
import channel.Transport
import channel.TransportUtil

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.v1.TraceMetric

import compat.PlatformContent

import content.ContentBuilder
import content.ContentInfoApi
import content.ContentPayload

import gestures.awaitGestures

import http.CallFuture
import http.CutoutHistoryEntry
import http.HttpResponse
import http.ResponseCallback

import imaging.TitleClickListener
import imaging.ToolViewModel

import inapp.DismissType
import inapp.DisplayCallbacks

import input.RenderTemplateContinuation

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections

import json.JsonMap
import json.JsonValue

import layers.DrawBackgroundContinuation
import layers.Layer

import messaging.CallbacksImpl

import modules.FetchAction

import pangle.PangleRewardedAd

import pool.BytePool

import rewarded.RewardedLoader

import rpc.CallSettings
import rpc.EditorViewModel
import rpc.Picker

import text.Messages

import timer.TimerCallback

import touch.DrawConceptContinuation
import touch.PointerState

import work.TaggedRunnable

class TaggedAdapter : TimerCallback, com.airbnb.epoxy.f_2, TitleClickListener, OnUserEarnedRewardListener, ResponseCallback, ContentBuilder, Component, DrawBackgroundContinuation, PointerInputEventHandler, PAGRewardedAdInteractionListener {
    // Selects which of the wrapped behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Holds the object every method casts and delegates to; its type is fixed by the constructor
     * used.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int) {
        // Kind 12 has no target, and kind 13 gets an empty LinkedHashMap used by put and
        // createMap. Every other kind gets a SizedCache(500L).
        this.kind = kind
        target = when (kind) {
            12 -> null
            13 -> LinkedHashMap<String, JsonValue>()
            else -> SizedCache(500L)
        }
    }

    constructor(clipData: ClipData, source: Int) {
        kind = 8
        // The ContentInfo builder stored here is what setExtras, setClipUri, setClipFlags and
        // build mutate.
        target = ContentInfoApi.newBuilder(clipData, source)
    }

    constructor(tooltipCompat: Any?, kind: Int) {
        // toTraceMetric uses this constructor with kind 1 for subtraces, and obtainCollectionItem
        // uses it with kind 9.
        this.kind = kind
        target = tooltipCompat
    }

    constructor(packageFragment: FetchAction) {
        kind = 10
        target = packageFragment
    }

    constructor(attachments: ByteArray, len: Int) {
        kind = 11
        // wrap shares the array rather than copying it, and the limit hides bytes past len from
        // getShortAt. The position stays 0.
        target = ByteBuffer.wrap(attachments).order(ByteOrder.BIG_ENDIAN).limit(len) as ByteBuffer
    }

    override fun toString(): String {
        if (kind != 10) {
            return super.toString()
        }
        val fragment = target as FetchAction
        // For kind 10, appends the keys of the map that com.bumptech.glide.d_2.v returns for the
        // fragment's members value and first property.
        return "$fragment: " + (com.bumptech.glide.d_2.v(fragment.membersValue, FetchAction.properties[0]) as Map<*, *>).keys
    }

    /**
     * Copies name, start time, duration, counters, attributes and sessions. Each subtrace is
     * wrapped in a kind-1 adapter and converted recursively, so nested traces become nested
     * metrics.
     */
    fun toTraceMetric(): TraceMetric {
        val builder = TraceMetric.newBuilder()
        builder.setName((target as Trace).h)
        builder.setStartTime((target as Trace).o.a)
        val trace = target as Trace
        builder.setDuration(trace.o.b(trace.p))
        for (counter in (target as Trace).i.values as Collection<Counter>) {
            val name = counter.a
            builder.putCounter(counter.b.get(), name)
        }
        val subtraces = (target as Trace).l
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.addSubtrace(TaggedAdapter(subtrace, 1).toTraceMetric())
            }
        }
        builder.putAttributes((target as Trace).attributes)
        val owner = target as Trace
        // Locking the session list while copying stops concurrent additions from changing it
        // mid-iteration. Null entries are dropped and the copy is unmodifiable.
        val sessionList: List<PerfSession> = synchronized(owner.k) {
            val sessions = ArrayList<PerfSession>()
            for (session in owner.k as List<PerfSession?>) {
                if (session != null) {
                    sessions.add(session)
                }
            }
            Collections.unmodifiableList(sessions)
        }
        val perfSessions = PerfSession.b(sessionList)
        // A null conversion result adds no sessions to the metric.
        if (perfSessions != null) {
            builder.addSessions(Arrays.asList(*perfSessions))
        }

        return builder.build() as TraceMetric
    }

    /**
     * When a message is showing, the callbacks get an AUTO dismissal before the display is
     * dismissed. Message and callbacks are then cleared so later events can't reach stale
     * callbacks.
     */
    override fun onFinish() {
        val view = target as DisplayTask
        val display = view.display
        if (display.message != null) {
            val callbacks: DisplayCallbacks? = display.callbacks
            if (callbacks != null) {
                val type = DismissType.AUTO
                (callbacks as CallbacksImpl).dismissed(type)
            }
        }
        val current = view.display
        current.dismiss(view.activity)
        current.message = null
        current.callbacks = null
    }

    /**
     * Pangle events go to the ad's callback when one is set; a null callback makes them no-ops.
     */
    override fun onAdClicked() {
        (target as PangleRewardedAd).callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        (target as PangleRewardedAd).callback?.onAdClosed()
    }

    /**
     * Opened is reported before impression, and only if a callback existed when the ad showed.
     */
    override fun onAdShowed() {
        val ad = target as PangleRewardedAd
        val callback = ad.callback
        if (callback != null) {
            callback.onAdOpened()
            ad.callback?.reportAdImpression()
        }
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        // The Pangle reward item is wrapped in a kind-13 holder before going to the callback.
        val item = TaggedHolder(rewardItem, 13)
        (target as PangleRewardedAd).callback?.onUserEarnedReward(item)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Kind 6 expects a RewardedAdapter target, and any other kind a RewardedLoader. The reward
        // item itself is not forwarded.
        if (kind == 6) {
            (target as RewardedAdapter).callback.onUserEarnedReward()
        } else {
            (target as RewardedLoader).callback.onUserEarnedReward()
        }
    }

    override fun onUserEarnedRewardFail(code: Int, errMsg: String?) {
        Messages.concat(code, "Failed to reward user: $errMsg").toString()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.applyExtras(target as ContentInfo.Builder, extras)
    }

    override fun setClipUri(content: Uri?) {
        ContentInfoApi.applyUri(target as ContentInfo.Builder, content)
    }

    override fun setClipFlags(flags: Int) {
        ContentInfoApi.applyFlags(target as ContentInfo.Builder, flags)
    }

    override fun build(): ContentPayload {
        // Wraps the built platform ContentInfo so callers get the library payload type.
        return ContentPayload(PlatformContent((target as ContentInfo.Builder).build()))
    }

    /**
     * Borrows a 65536-byte array from the pool and copies until read returns -1, writing only the
     * bytes read on each pass. Success requires the first close to finish. The finally block
     * returns the array to the pool on every path, and the input stream is left open for the
     * caller.
     */
    override fun writeStreamToFile(data: Any, file: File?, options: ToolViewModel): Boolean {
        val input: InputStream = data as InputStream
        val pool = target as BytePool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false

        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)

            while (true) {
                val num = input.read(buffer)
                if (num == -1) {
                    break
                }

                os.write(buffer, 0, num)
            }

            os.close()
            success = true
        } catch (e: IOException) {
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            pool.put(buffer)
        }

        return success
    }

    fun put(key: String, element: JsonValue): JsonValue? {
        // Returns the value previously stored under the key, or null; the LinkedHashMap keeps
        // insertion order.
        return (target as LinkedHashMap<String, JsonValue>).put(key, element)
    }

    /**
     * The index is ignored: the target itself is returned as the layer.
     */
    override operator fun get(index: Int): Layer? {
        return target as Layer?
    }

    /**
     * Absolute read that never moves the position. Since the position is 0, remaining equals len.
     * With len 5, index 3 reads bytes 3–4, while index 4 returns -1. A stored 0xFFFF also reads as
     * -1.
     */
    fun getShortAt(index: Int): Short {
        val buffer = target as ByteBuffer
        return if (buffer.remaining() - index >= 2) buffer.getShort(index) else -1
    }

    fun createMap(): JsonMap {
        return JsonMap(target as LinkedHashMap<String, JsonValue>)
    }

    override fun completeWithError(message: CutoutHistoryEntry, throwable: Throwable?) {
        (target as CallFuture).completeExceptionally(throwable)
    }

    override suspend fun RenderTemplateContinuation.invoke() {
        // Runs the gesture loop against the pointer state held in target.
        awaitGestures(this, DrawConceptContinuation(this@TaggedAdapter.target as PointerState, null))
    }

    override fun completeWithValue(message: CutoutHistoryEntry, value: HttpResponse) {
        (target as CallFuture).complete(value)
    }

    /**
     * After shutdown the fallback transport is always returned. With no picker yet, a kind-9
     * runnable is scheduled and the fallback returned. Otherwise the picked result is converted,
     * counting readyFlag only when it is exactly TRUE, and a null transport also falls back.
     */
    fun resolveAdSource(availableEditors: PickArgs): Transport? {
        val picker: Picker? = (target as ChannelState).picker
        if ((target as ChannelState).shutdown.get()) {
            return (target as ChannelState).fallbackTransport
        } else if (picker == null) {
            (target as ChannelState).executor.execute(TaggedRunnable(this, 9))
            return (target as ChannelState).fallbackTransport
        } else {
            val pickResult: EditorViewModel = picker.pick(availableEditors)
            val settings: CallSettings = availableEditors.callSettings
            val userUpdates: Transport? = TransportUtil.transportFor(pickResult, java.lang.Boolean.TRUE == settings.readyFlag)
            return userUpdates ?: (target as ChannelState).fallbackTransport
        }
    }

    companion object {
        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): TaggedAdapter {
            return TaggedAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 9)
        }
    }
}
