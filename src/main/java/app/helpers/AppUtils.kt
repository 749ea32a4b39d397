/*
 * Bundles small helpers behind one class. An instance implements several single-method interfaces,
 * and kind selects which collection construct and create return. The companion holds stateless
 * utilities: ALPN protocol encoding, an instrumented GET connection, error code classification and
 * parsing, the main activity intent, span-aware deletion around the cursor, a Dalvik check, and
 * saving a profile from JSON. The only shared state is two static singletons,
 * FacebookRequestErrorClassification.e and f_2.g, which are created lazily on first use and reused
 * afterwards.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import app.adapter.HttpResponse
import app.dispatch2.MultiTypeHolder
import app.transport.Clock
import broadcast.LocalBroadcastManager
import okio.Buffer as Buffer2
import cache.ConcurrentCache
import callbacks.Callback
import com.facebook.Profile
import com.facebook.f_2
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.l_2
import com.facebook.z_2
import com.google.android.gms.internal.play_billing.zzji
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import errors.ErrorHandler
import exceptions.WrappedException
import handlers.Handler
import android.view.inputmethod.InputConnection as InputConnectionWrapper
import listeners.Listener
import logging.Logger
import org.json.JSONObject
import okhttp3.Protocol
import resettable.Resettable
import ixvelio.app.valvotec.screen.home.MainActivity
import androidx.emoji2.text.EmojiSpan as MutableSpan
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * kind is read only by construct and create; the other interface methods ignore it.
 */
class AppUtils(@JvmField val kind: Int) : Clock, ErrorHandler, Listener, Callback, Handler, Resettable {

    /**
     * Time since boot, which keeps counting in deep sleep and does not move when the wall clock is
     * changed.
     */
    override fun getTime(): Long = SystemClock.elapsedRealtime()

    /**
     * Casts without checking, so a non-Throwable argument throws ClassCastException instead of
     * being logged.
     */
    override fun accept(error: Any?) {
        val e = error as Throwable
        Logger.logError(WrappedException(e))
    }

    override fun apply(value: Any?): Any? = (value as zzji).zzM()

    /**
     * kind 22 yields a ConcurrentHashMap; every other kind, including 20, yields a LinkedHashSet.
     */
    override fun construct(): Any = when (kind) {
        22 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashSet<Any>()
    }

    /**
     * kind 20 yields an ArrayList; every other kind, including 22, yields a ConcurrentCache.
     */
    override fun create(): Any = when (kind) {
        20 -> ArrayList<Any>()
        else -> ConcurrentCache()
    }

    /**
     * Builds the shared classification on the first call and returns the same stored object on
     * later calls, while holding this instance's monitor.
     */
    @Synchronized
    fun getDefaultErrorClassification(): FacebookRequestErrorClassification {
        if (FacebookRequestErrorClassification.e == null) {
            FacebookRequestErrorClassification.e = createErrorClassification()
        }
        return FacebookRequestErrorClassification.e as FacebookRequestErrorClassification
    }

    /**
     * Double-checked creation: the unlocked read returns an existing instance quickly, and the
     * re-read under the lock keeps callers that lock the same AppUtils from creating two.
     */
    fun getSharedManager(): f_2 {
        val instance = f_2.g
        if (instance == null) {
            synchronized(this) {
                var created = f_2.g
                if (created == null) {
                    val broadcastManager = LocalBroadcastManager.getInstance(l_2.a())
                    created = f_2(broadcastManager, MultiTypeHolder(7))
                    f_2.g = created
                }
                return created
            }
        }
        return instance
    }

    companion object {

        @JvmStatic
        fun filterSupportedProtocols(protocols: List<Protocol>): ArrayList<String> {
            // HTTP/1.0 is dropped, and the rest keep their order as string names, e.g. [HTTP_1_0,
            // HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"].
            val supported = protocols.filter { it != Protocol.HTTP_1_0 }
            return supported.mapTo(ArrayList(supported.size)) { it.toString() }
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer2()
            for (protocol in filterSupportedProtocols(protocols)) {
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            // Drains the whole buffer into the returned array.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(url: String): HttpResponse {
            // The connection goes through Firebase Performance instrumentation before the cast,
            // and the cast requires the result to be an HttpURLConnection.
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            // connect() performs the request immediately and may throw IOException, which
            // propagates to the caller.
            connection.connect()
            return HttpResponse(connection, 0)
        }

        @JvmStatic
        fun createErrorClassification() = FacebookRequestErrorClassification(
            null,
            hashMapOf<Int, Set<Int>?>(2 to null, 4 to null, 9 to null, 17 to null, 341 to null),
            hashMapOf<Int, Set<Int>?>(102 to null, 190 to null, 412 to null),
            null,
            null,
            null
        )

        @JvmStatic
        fun createMainActivityIntent(
            context: Context,
            shouldPickImage: Boolean = false,
            fromOnboarding: Boolean = false
        ): Intent {
            // Both extras are always put, with false when the caller passes nothing.
            return Intent(context, MainActivity::class.java)
                .putExtra("KEY_SHOULD_PICK_IMAGE", shouldPickImage)
                .putExtra("KEY_FROM_ONBOARDING", fromOnboarding)
        }

        @JvmStatic
        fun deleteSpansAround(
            inputConnection: InputConnectionWrapper,
            editable: Editable?,
            before: Int, after: Int,
            isCharArray: Boolean
        ): Boolean {
            // A null editable, a negative count, no selection, or a non-collapsed selection all
            // return false without editing anything.
            if (editable == null || before < 0 || after < 0) {
                return false
            }
            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            if (start == -1 || end == -1) {
                return false
            }
            if (start != end) {
                return false
            }

            if (isCharArray) {   // delete codepoints rather than UTF16 characters

                // Walk back `before` code points from start; -1 marks a broken surrogate pair
                run {
                    val totalLen = editable.length
                    if (start >= 0 && totalLen >= start) {
                        // pendingLow is set after stepping over a low surrogate, so the next
                        // character back must be its high surrogate. For example, with "a"
                        // followed by a surrogate pair, cursor 3 and before=1, start moves to 1.
                        var delete = Math.max(before, 0)
                        var pendingLow = false
                        while (delete != 0) {
                            if (--start < 0) {
                                // Running off the front stops at 0, unless a low surrogate is
                                // still waiting for its pair, which fails the walk.
                                start = if (pendingLow) -1 else 0
                                return@run
                            }
                            val ch = editable[start]
                            if (pendingLow) {
                                if (!Character.isHighSurrogate(ch)) {
                                    start = -1
                                    return@run
                                }
                                --delete
                                pendingLow = false
                            } else if (!Character.isSurrogate(ch)) {
                                --delete
                            } else if (Character.isHighSurrogate(ch)) {
                                start = -1
                                return@run
                            } else {
                                pendingLow = true
                            }
                        }
                        return@run
                    }
                    // A cursor outside 0..length also fails the walk.
                    start = -1
                }

                // Walk forward `after` code points from end; -1 marks a broken surrogate pair
                run {
                    val totalLen = editable.length
                    if (end >= 0 && totalLen >= end) {
                        // pendingHigh is set after stepping over a high surrogate, so the next
                        // character must be its low surrogate.
                        var delete = Math.max(after, 0)
                        var pendingHigh = false
                        while (delete != 0) {
                            if (end >= totalLen) {
                                // Reaching the end stops at the text length, unless a high
                                // surrogate is still unmatched.
                                end = if (pendingHigh) -1 else totalLen
                                return@run
                            }
                            val ch = editable[end]
                            if (pendingHigh) {
                                if (!Character.isLowSurrogate(ch)) {
                                    end = -1
                                    return@run
                                }
                                --delete
                                ++end
                                pendingHigh = false
                            } else if (!Character.isSurrogate(ch)) {
                                --delete
                                ++end
                            } else if (Character.isLowSurrogate(ch)) {
                                end = -1
                                return@run
                            } else {
                                ++end
                                pendingHigh = true
                            }
                        }
                        return@run
                    }
                    end = -1
                }

                // If either walk failed, nothing is deleted.
                if (start == -1 || end == -1) return false
            } else {
                // UTF-16 mode just clamps the range. For example, cursor 2 with before=5 gives
                // start 0, and end is capped at the length.
                start = Math.max(start - before, 0)
                end = Math.min(end + after, editable.length)
            }

            // Text is deleted only if a span touches the range, and the range then grows to cover
            // each such span entirely. For example, cursor 8 with before=1 and a span at 4..8
            // deletes 4..8.
            val spans = editable.getSpans(start, end, MutableSpan::class.java)
            if (spans?.isNotEmpty() == true) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                start = Math.max(start, 0)
                end = Math.min(end, editable.length)
                // The delete is bracketed by a batch edit on the connection, so the editor sees it
                // as one change.
                inputConnection.beginBatchEdit()
                editable.delete(start, end)
                inputConnection.endBatchEdit()
                return true
            }

            // With no span in range, the text stays unchanged even when the counts were valid.
            return false
        }

        @JvmStatic
        val isDalvikVm: Boolean
            get() {
                val vmName = System.getProperty("java.vm.name")
                // Putting the constant first makes a missing property give false rather than
                // throw.
                return "Dalvik" == vmName
            }

        @JvmStatic
        fun saveProfileFromJson(jsonObject: JSONObject?) {
            if (jsonObject == null) {
                return
            }

            // Without an id, no profile is saved.
            val userId = jsonObject.optString("id", null) ?: return
            val linkString = jsonObject.optString("link", null)
            // link and profile_picture stay null when absent and become Uris only when present;
            // the name fields use optString's default instead.
            val pictureUrlString = jsonObject.optString("profile_picture", null)

            val profile = Profile(
                userId,
                jsonObject.optString("first_name"),
                jsonObject.optString("middle_name"),
                jsonObject.optString("last_name"),
                jsonObject.optString("name"),
                if (linkString != null) Uri.parse(linkString) else null,
                if (pictureUrlString != null) Uri.parse(pictureUrlString) else null
            )
            z_2.d.m()
                .a(profile, true)
        }

        @JvmStatic
        fun parseErrorSubcodes(error: JSONObject): HashMap<Int, HashSet<Int>?>? {
            // A missing or empty items array returns null rather than an empty map.
            val errorItemsArray = error.optJSONArray("items") ?: return null

            if (errorItemsArray.length() == 0) {
                return null
            }

            val resultSubcodes = HashMap<Int, HashSet<Int>?>()
            val itemsLength = errorItemsArray.length()
            for (i in 0 until itemsLength) {
                // Non-object entries are skipped, and so is code 0, which optInt also returns when
                // the code is missing.
                val item = errorItemsArray.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                if (code == 0) {
                    continue
                }

                val subcodesArray = item.optJSONArray("subcodes")
                val subcodes: HashSet<Int>?
                if (subcodesArray == null || subcodesArray.length() <= 0) {
                    subcodes = null
                } else {
                    subcodes = HashSet()
                    val subcodesCount = subcodesArray.length()
                    for (j in 0 until subcodesCount) {
                        val subcode = subcodesArray.optInt(j)
                        if (subcode == 0) {
                            continue
                        }
                        subcodes.add(subcode)
                    }
                }
                // A repeated code overwrites the earlier entry.
                resultSubcodes[code] = subcodes
            }
            return resultSubcodes
        }
    }
}
