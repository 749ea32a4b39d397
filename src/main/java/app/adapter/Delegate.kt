/*
 * Serves as one callback object whose behaviour depends on the collaborator stored in the untyped
 * target field. Each interface method casts target to the type it expects, so one instance only
 * works for the methods that match the object it was built with. A wrong cast throws
 * ClassCastException. Constructors either create target themselves (from kind or a Context) or
 * store the object they are given. Companion helpers add crash-report headers and query parameters
 * and queue lazy-layout prefetch requests. The instance methods forward ad, billing, menu, inset,
 * web-content and task events to target.
 */
package app.adapter

import app.dispatch.d2_2
import app.dispatch.g_2
import app.dispatch.l0_2
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.d0_2
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.r_2
import androidx.compose.foundation.lazy.layout.b1_2
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.compose.foundation.lazy.layout.f1_2
import androidx.compose.foundation.lazy.layout.h0_2
import androidx.compose.runtime.q2_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.closures.n2_2
import com.airbnb.lottie.z_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.e_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.appevents.n_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vungle.ads.l_2
import com.vungle.ads.p_2
import com.vungle.mediation.VungleInterstitialAdapter
import app.adapter.b_2
import app.adapter.c_2
import f0.q_2
import f0.x_2
import app.premium.tier.w_2
import l5.f0_2
import mj.h_2
import n.i_2
import n.v_2
import app.bridge.a1_2
import app.bridge.l3_2
import app.bridge.m0_2
import app.bridge.n1_2
import app.bridge.p2_2
import app.bridge.q1_2
import app.bridge.t2_2
import app.bridge.v2_2
import app.bridge.w0_2
import app.bridge.x1_2
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.addtext.AddTextController
import ixvelio.app.valvotec.screen.editor.main.menu.main.strings.LogTags
import ixvelio.app.valvotec.screen.home.MainActivity
import app.ads.y_2
import u3.w1_2
import z0.o_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream

/**
 * Apart from toString, no method reads kind before casting target. Callers must pair an instance
 * only with the callbacks that fit its target.
 */
class Delegate : v_2, r_2, n2_2, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, g.a_2, i_2, w_2,
    u3.v_2, l_2, fj.c_2, fh.c_2, MediaViewListener,
    t2_2, OnCompleteListener<Any?> {
    /**
     * Chooses what the first constructor creates for kinds 4, 5, 7 and 23, and lets toString print
     * the set for kind 1. The dedicated constructors fix kind at 11, 0, 14 and 18.
     */
    @JvmField
    val kind: Int

    /**
     * Stays null after the (kind, flag) constructor. Every other constructor sets it once, and the
     * methods only read it.
     */
    @JvmField
    var target: Any? = null

    /**
     * Every kind other than 4, 5, 7 and 23, including kind 1, gets a fresh d2_2 built from g_2.b.
     * That is the set that addNode, removeNode and toString cast to. Kind 7 gets a latch of count
     * one, which the task listeners below release.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                target = AtomicReference<Any?>(null)
            }

            5 -> {
                target = androidx.compose.runtime.b_2.r(false)
            }

            7 -> {
                target = CountDownLatch(1)
            }

            23 -> {
                target = e_2.k(
                    Looper.getMainLooper()
                )
            }

            else -> {
                target = d2_2(g_2.b)
            }
        }
    }

    /**
     * Only kind is stored; flag is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Wraps an existing collaborator. The kind passed only matters to toString, so the object
     * given must match the methods that will be called.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * A null url fails at once with IllegalArgumentException. Otherwise only the url is kept as
     * target.
     */
    constructor(url: String?, tracker: sr.a_2?) {
        kind = 11
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        target = url
    }

    /**
     * The cache stored here is what loadComposition casts back to c_2 when it writes downloads to
     * disk.
     */
    constructor(cache: c_2?, source: aj.c_2?) {
        kind = 0
        target = cache
    }

    /**
     * Only the text view is kept as target.
     */
    constructor(controller: AddTextController?, textView: TextView?) {
        kind = 14
        target = textView
    }

    // Clears the preferences once when the no-backup marker file is first created
    constructor(context: Context) {
        kind = 18
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            "com.google.android.gms.appid",
            0
        )
        target = sharedPreferences
        // The marker file in the no-backup directory records that the clear already ran, so later
        // constructions skip it.
        val noBackupFilesDir = j3.a_2.getNoBackupFilesDir(context)
        val file = File(
            noBackupFilesDir,
            "com.google.android.gms.appid-no-backup"
        )
        if (!file.exists()) {
            try {
                // createNewFile returns false when the file appeared in the meantime. In that case
                // the preferences are left alone.
                if (file.createNewFile()) {
                    // The emptiness check and the clear happen under this instance's lock. commit
                    // writes synchronously, so the cleared state is stored before the constructor
                    // returns.
                    synchronized(this) {
                        if (!sharedPreferences.getAll().isEmpty()) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // The IOException is not rethrown and the constructor completes. The loggability
                // check only guards reading the message.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyReportHeaders(request: we.e_2, settings: de.e_2) {
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-GOOGLE-APP-ID",
                settings.a
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-API-CLIENT-TYPE",
                "android"
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-API-CLIENT-VERSION",
                "18.4.1"
            )
            putHeaderIfNotNull(
                request,
                "Accept",
                "application/json"
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-DEVICE-MODEL",
                settings.b
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-OS-BUILD-VERSION",
                settings.c
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-OS-DISPLAY-VERSION",
                settings.d
            )
            putHeaderIfNotNull(
                request,
                "X-CRASHLYTICS-INSTALLATION-ID",
                settings.e.b().a
            )
        }

        @JvmStatic
        fun putHeaderIfNotNull(request: we.e_2, name: String, value: String?) {
            // Only null is skipped, so an empty string is still stored. A repeated name overwrites
            // the earlier value in request.c, which must be a HashMap of strings.
            if (value != null) {
                (request.c as HashMap<String, String>)[name] = value
            }
        }

        @JvmStatic
        fun buildReportParams(settings: de.e_2): HashMap<String, String?> {
            val hashMap = HashMap<String, String?>()
            // build_version and display_version are stored even when null. source is the decimal
            // text of settings.i, so 3 becomes "3".
            hashMap["build_version"] = settings.h
            hashMap["display_version"] = settings.g
            hashMap["source"] = Integer.toString(settings.i)
            val instanceId: String? = settings.f
            // instance is added only when settings.f is neither null nor empty.
            if (!TextUtils.isEmpty(instanceId)) {
                hashMap["instance"] = instanceId
            }
            return hashMap
        }

        // Queues a prefetch request for the given index, or returns the no-op handle when no scheduler is set
        @JvmStatic
        fun schedulePrefetch(delegate: Delegate, index: Int): h0_2 {
            // This helper requires a Delegate whose target is x_2.
            val state = delegate.target as x_2
            val snapshot = o_2.f()
            val observer = snapshot?.e()
            val previous = o_2.k(snapshot)
            // The layout info is read between o_2.k and o_2.n. The finally block passes back the
            // value o_2.k returned and the observer, so o_2.n runs even when the cast or the read
            // throws.
            val layoutInfo = try {
                (state.f as q2_2).value as q_2
            } finally {
                o_2.n(snapshot, previous, observer)
            }
            val offset = layoutInfo.j
            val prefetchFlag = state.d
            val request = a0.a_2(null, index, layoutInfo)
            val prefetchState = state.p
            val scheduler = prefetchState.c
            val handle: h0_2
            // With no scheduler nothing is queued, and the shared f_2.a handle is returned instead
            // of a request.
            if (scheduler != null) {
                val executor = scheduler.e as c1_2
                val isAndroidExecutor = executor is androidx.compose.foundation.lazy.layout.a_2
                val prefetchRequest = b1_2(scheduler, index, prefetchState.b, request)
                handle = prefetchRequest
                // d is set from the layout's j value before the request is handed to any executor.
                prefetchRequest.d = w2.a_2(offset)
                // For the a_2 executor the request is appended to list b, wrapped with 1 when
                // state.d is true and 0 otherwise. The executor posts itself through a only when
                // flag c was false. So three prefetches queued before it runs lead to one post.
                if (isAndroidExecutor) {
                    if (prefetchFlag) {
                        val androidExecutor = executor as androidx.compose.foundation.lazy.layout.a_2
                        androidExecutor.b.add(f1_2(1, prefetchRequest))
                        if (!androidExecutor.c) {
                            androidExecutor.c = true
                            androidExecutor.a.post(androidExecutor)
                        }
                    } else {
                        val androidExecutor = executor as androidx.compose.foundation.lazy.layout.a_2
                        androidExecutor.b.add(f1_2(0, prefetchRequest))
                        if (!androidExecutor.c) {
                            androidExecutor.c = true
                            androidExecutor.a.post(androidExecutor)
                        }
                    }
                } else {
                    // Any other executor receives the request directly through a.
                    executor.a(prefetchRequest)
                }
                // Records the index under the schedule-prefetch label only when a request was
                // queued.
                n_2.U(index, "compose:lazy:schedule_prefetch:index")
            } else {
                handle = androidx.compose.foundation.lazy.layout.f_2.a
            }
            return handle
        }
    }

    override fun G(view: View, insets: w1_2): w1_2 {
        val layout = target as CoordinatorLayout
        // Equal insets end the method with no state change and no relayout.
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            // o becomes true only when insets.d() is positive. The layout skips drawing only when
            // that is false and it has no background.
            val drawStatusBar = insets.d() > 0
            layout.o = drawStatusBar
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            val impl = insets.a
            if (!impl.n()) {
                val childCount = layout.childCount
                var index = 0
                while (index < childCount) {
                    val child = layout.getChildAt(index)
                    if (ViewCompat.getFitsSystemWindows(child) && (child.layoutParams as h3.e_2).a != null
                        && impl.n()
                    ) {
                        break
                    }
                    index++
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Reports success to the InitializationCompleteCallback held in target.
     */
    override fun b() {
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Passes the error to the callback as its toString text.
     */
    override fun j(error: AdError) {
        (target as InitializationCompleteCallback).onInitializationFailed(error.toString())
    }

    fun addNode(node: l0_2) {
        // An unattached node is reported through x1.a_2.b with the message shown. It is still
        // added afterwards unless that call throws.
        if (!node.F()) {
            x1.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (target as d2_2).add(node)
    }

    override fun apply(value: Any?): Any? {
        // Wraps the single value in a one-element array before handing it to the ne.d_2 found at
        // (target as h_2).c.
        return ((target as h_2).c as ne.d_2).apply(arrayOf(value))
    }

    override fun c(output: Any?) {
        val result = output as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.b
        var bundle: Bundle? = data?.extras
        val tag = LogTags.billingTag
        val resultCode = result.a
        // -1 is Activity.RESULT_OK. Any other code gets a bundle (created when the intent had no
        // extras) carrying the error reason and details. With code -1 and no extras, the bundle
        // sent stays null.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            zzc.zzn(tag, "External offer flow finished with resultCode: " + resultCode)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", zzie.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: " + resultCode
            )
        }
        // The billing response code comes from the returned intent through zzc.zzh. It is sent
        // with the bundle to receiver f, or only logged when f is null.
        val responseCode = zzc.zzh(data, tag).a
        val receiver = activity.f
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            zzc.zzn(tag, "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            zzc.zzn(tag, "External offer flow finished with billing responseCode: " + responseCode)
        }
        // The proxy activity finishes on every path, whatever the result code.
        activity.finish()
    }

    fun findKotlinClass(classId: cm.b_2, jvmMetadataVersion: bm.f_2): y_2? {
        // Dots in the text of classId.h().b() become $. Unless classId.g().d() is true, the text
        // of classId.g() plus a dot goes in front, so g text a.b with h text Outer.Inner gives
        // a.b.Outer$Inner.
        var className: String =
            en.r_2.U(classId.h().b(), '.', '$')
        if (!classId.g().d()) {
            className = classId.g().toString() + "." + className
        }
        // Lookup uses the ClassLoader in target. A null from either the class lookup or qk.a_2.i
        // ends in null.
        val clazz = jo.l_2.K(target as ClassLoader?, className)
        if (clazz != null) {
            val kotlinClass = qk.a_2.i(clazz)
            if (kotlinClass != null) {
                return y_2(kotlinClass, 6)
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun loadComposition(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): z_2 {
        var contentType = contentType
        // A missing content type is treated as JSON.
        contentType = contentType ?: "application/json"
        val cache = target as c_2?
        val lottieComposition: z_2
        val fileExtension: b_2
        // Only the part of the url before the first ? is checked, so anim.lottie?v=2 is read as a
        // zip archive. A zip content type selects zip whatever the url says.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("?")[0].endsWith(".lottie")
        ) {
            g8.b_2.a()
            fileExtension = b_2.ZIP
            // With a cache key, cache.u first writes the stream to a file, which is then parsed
            // with the url as name. A non-null cacheKey therefore requires target to hold a c_2,
            // or the !! throws.
            lottieComposition = if (cacheKey != null) {
                val file = cache!!.u(url, stream, fileExtension)
                com.airbnb.lottie.m_2.f(
                    context,
                    ZipInputStream(FileInputStream(file)),
                    url
                )
            } else {
                // Without a cache key the stream is parsed directly and no name is passed.
                com.airbnb.lottie.m_2.f(context, ZipInputStream(stream), null)
            }
        } else {
            g8.b_2.a()
            fileExtension = b_2.JSON
            lottieComposition = if (cacheKey != null) {
                val file = cache!!.u(url, stream, fileExtension)
                com.airbnb.lottie.m_2.c(FileInputStream(file.absolutePath), url)
            } else {
                com.airbnb.lottie.m_2.c(stream, null)
            }
        }
        // The cache file is renamed only when the composition's a is non-null. The name from c_2.p
        // with true is the file written above, and removing ".temp" from its absolute path gives
        // the final name.
        if (cacheKey != null && lottieComposition.a != null) {
            val fileName: String = c_2.p(url, fileExtension, true)
            val file = File(cache!!.r(), fileName)
            val file1 = File(file.absolutePath.replace(".temp", ""))
            val renamed = file.renameTo(file1)
            file1.toString()
            g8.b_2.a()
            // A failed rename is only reported, and the parsed composition is still returned.
            if (!renamed) {
                g8.b_2.b(
                    "Unable to rename cache file " + file.absolutePath + " to " + file1.absolutePath + "."
                )
            }
        }
        return lottieComposition
    }

    override fun i(menu: n.k): Boolean {
        (target as d0_2).l.getCallback()?.onMenuOpened(108, menu)
        return true
    }

    override fun a(menu: n.k, allMenusAreClosing: Boolean) {
        (target as d0_2).q(menu)
    }

    override fun f(menu: n.k) {
    }

    override fun d(menu: n.k, item: MenuItem): Boolean {
        val bottomNavigationView = target as BottomNavigationView
        // Without a selection listener the tap is ignored.
        val listener = bottomNavigationView.e
        if (listener != null) {
            val selectionListener = listener as androidx.fragment.app.d2_2
            val itemId = item.itemId
            val mainActivity = selectionListener.b as MainActivity
            // Home triggers back navigation only while the projects screen is shown. Projects
            // navigates to projectFragment only while it is not shown, so tapping the current
            // section does nothing.
            if (itemId == com.karumi.dexter.R.id.home) {
                if (mainActivity.isProjectsScreenShown()) {
                    mainActivity.onBackPressed()
                }
            }

            if (itemId == R.id.projects) {
                if (!mainActivity.isProjectsScreenShown()) {
                    (mainActivity.navController.value as f0_2).k(
                        R.id.projectFragment,
                        null
                    )
                }
            }
        }

        // Returns false on every path, after any navigation has run.
        return false
    }

    fun initModuleIfEnabled() {
        val webView = target as m0_2
        // Runs only while messages are enabled and moduleInitialized is false. It sets y from
        // l3_2.d, puts y into the payload built from info under message_key, and sends the script
        // text with the module id and payload through webView.d before setting C.
        if (webView.enableMessages && !webView.moduleInitialized) {
            webView.y = l3_2.d()
            val payload = com.bumptech.glide.c_2.d(w0_2(), webView.info)
            com.bumptech.glide.c_2.g(payload, "message_key", webView.y)
            webView.d("ADC3_init(" + webView.adcModuleId + "," + payload + ");")
            webView.C = true
        }
    }

    override fun e(request: v2_2, message: a1_2, headers: Map<*, *>) {
        val loader = target as q1_2
        val expectedHash = loader.x
        val context: Context? = com.android.billingclient.api.r_2.a
        var matches = false
        // matches stays false when there is no context, no file, or when the digest or stream
        // cannot be obtained. Each of these ends in the retry branch below.
        if (context != null) {
            val file = File(context.getFilesDir().absolutePath + "/adc3/7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")
            // Compares the SHA-1 of the downloaded controller with the expected value
            if (file.exists()) run check@{
                val digest: MessageDigest = try {
                    MessageDigest.getInstance("SHA1")
                } catch (e: NoSuchAlgorithmException) {
                    l5.w_2.p(
                        "Exception while getting Digest",
                        0, 0, true
                    )
                    return@check
                }
                val inputStream: InputStream = try {
                    FileInputStream(file)
                } catch (e: FileNotFoundException) {
                    l5.w_2.p(
                        "Exception while getting FileInputStream",
                        0, 0, true
                    )
                    return@check
                }
                val buffer = ByteArray(8192)
                try {
                    try {
                        while (true) {
                            val read = inputStream.read(buffer)
                            // read returns -1 at end of stream; a result of 0 also stops the loop.
                            if (read <= 0) {
                                break
                            }
                            digest.update(buffer, 0, read)
                        }
                        val args = arrayOfNulls<Any>(1)
                        // BigInteger drops leading zero digits, so a digest whose first byte is
                        // 0x0a prints 39 hex characters. Formatting to width 40 and turning spaces
                        // into 0 restores the 40-character form before comparing with loader.x.
                        args[0] = BigInteger(1, digest.digest()).toString(16)
                        matches = expectedHash.equals(
                            String.format(
                                "%40s",
                                *args
                            ).replace(' ', '0')
                        )
                    } catch (e: IOException) {
                        throw RuntimeException("Unable to process file for MD5", e)
                    }
                } catch (e: Throwable) {
                    try {
                        inputStream.close()
                    } catch (closeError: IOException) {
                        l5.w_2.p(
                            "Exception on closing MD5 input stream",
                            0, 0, true
                        )
                    }
                    throw e
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    l5.w_2.p(
                        "Exception on closing MD5 input stream",
                        0, 0, true
                    )
                }
            }
        }
        // A mismatch logs a retry message and calls loader.d() unless x1_2.F is set. In that case
        // the code falls through as if the hash matched.
        if (!matches && !x1_2.F) {
            com.android.billingclient.api.r_2.e().n()
                .m("Downloaded controller sha1 does not match, retrying.", 0, 1, false)
            loader.d()
        } else {
            // When neither F nor H is set, n1_2(loader, 3) is passed to l3_2.p.
            if (!loader.F && !loader.H) {
                l3_2.p(
                    n1_2(
                        loader,
                        3
                    )
                )
            }
            if (loader.F && loader.H) {
                // W counts every entry in state 5 and every container in g that is given a
                // listener. An entry already in state 6 under its own lock gets no callback and is
                // counted back down at once.
                loader.W = 0
                for (entry in (loader.d.d as ConcurrentHashMap<*, r7.n_2>).values) {
                    if (entry.l == 5) {
                        loader.W++
                        val callback = o6.q_2(loader, 24)
                        val destroyed = synchronized(entry) {
                            if (entry.l == 6) {
                                true
                            } else {
                                entry.b = callback
                                false
                            }
                        }
                        if (destroyed && --loader.W == 0) {
                            loader.b()
                        }
                    }
                }
                for (container in (loader.d.g as Map<*, r7.h_2>).values) {
                    loader.W++
                    container.setOnDestroyListenerOrCall(n0_2(loader, 25))
                }
                // With nothing counted, b runs immediately.
                if (loader.W == 0) {
                    loader.b()
                }
            }
        }
    }

    fun dispatchResult(f: com.android.billingclient.api.f_2) {
        (target as hn.q_2).Q(f)
    }

    fun notifyChanged(position: Int, count: Int) {
        val helper = (target as o5.f_2).a
        // A zero or negative count is dropped. Otherwise the range is forwarded with a null
        // payload.
        if (count > 0) {
            (helper.b as o5.g_2).b.g(position, count, null)
        }
    }

    fun notifyRangeUpdate(position: Int, count: Int) {
        val helper = (target as o5.f_2).a
        // Like notifyChanged, only a positive count is forwarded, here without a payload.
        if (count > 0) {
            (helper.b as o5.g_2).b.e(position, count)
        }
    }

    fun removeNode(node: l0_2): Boolean {
        // Reports an unattached node the same way addNode does, then returns whether d2_2.remove
        // found it.
        if (!node.F()) {
            x1.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        val contains = (target as d2_2).remove(node)
        return contains
    }

    override fun toString(): String {
        when (this.kind) {
            // Kind 1 prints the d2_2 created by the first constructor; other kinds use the default
            // object text.
            1 -> {
                return (target as d2_2).toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    override fun z(dialog: Dialog?) {
        // A null dialog is ignored.
        dialog?.dismiss()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e1: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun getLabel(): String {
        // Uses the cancel string from the MainActivity in target.
        return (target as MainActivity).getString(R.string.common_cancel)
    }

    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val appSetId = target as p2_2
        if (successful) {
            // On success the App Set ID from the result is stored in e.
            appSetId.e = (task.result as AppSetIdInfo).id
        } else {
            // A failed task with no exception gets a placeholder Throwable, so the stack-trace log
            // always has text.
            val exception = (task.exception
                ?: Throwable("Task failed with unknown exception."))
            l5.w_2.p("App Set ID is not available. Unexpected exception occurred: " + Log.getStackTraceString(
                exception
            ), 0, 1, true)
        }
        // b.e(true) runs on both the success and the failure path.
        appSetId.b.e(true)
    }

    fun handleRedirect(url: String?): Boolean {
        var url: String? = url
        val webView = target as m0_2
        val moduleInitialized = webView.moduleInitialized
        // Before the module is initialized it returns false and touches nothing. Afterwards it
        // always returns true, even for a null url, which is only logged.
        if (moduleInitialized) {
            val overrideUrl: String? = m0_2.p(webView)
            // A non-null result from m0_2.p replaces the requested url.
            if (overrideUrl != null) {
                url = overrideUrl
            }
            if (url != null) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                l3_2.i(intent, false)
                val payload = w0_2()
                com.bumptech.glide.c_2.g(payload, "url", url)
                com.bumptech.glide.c_2.g(payload, "ad_session_id", webView.adSessionId)
                val parentContainer = webView.parentContainer
                // The redirect event carries the url and ad session id. It goes to the parent
                // container's k, or to 0 when there is no container.
                a1_2(
                    if (parentContainer != null) parentContainer.k else 0,
                    "WebView.redirect_detected",
                    payload
                ).b()
                com.android.billingclient.api.r_2.e().a()
                val adSessionId = webView.adSessionId
                sr.a_2.d(adSessionId)
                sr.a_2.h(webView.adSessionId)
            } else {
                l5.w_2.p(
                    "" + (webView.k() + "shouldOverrideUrlLoading called with null request url, with ad id: "),
                    0, 0, true
                )
            }
            return true
        }
        return false
    }

    override fun onPlay(view: MediaView?) = Unit

    override fun onPause(view: MediaView?) = Unit

    override fun onComplete(view: MediaView?) {
        // Forwards video completion only when the native ad callback d is set.
        val mediationNativeAdCallback = (target as pa.e_2).d
        mediationNativeAdCallback?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView?) = Unit

    override fun onExitFullscreen(view: MediaView?) = Unit

    override fun onFullscreenBackground(view: MediaView?) = Unit

    override fun onFullscreenForeground(view: MediaView?) = Unit

    override fun onVolumeChange(view: MediaView?, volume: Float) = Unit

    override fun onAdLoaded(placement: p_2) {
        (target as VungleInterstitialAdapter?)!!.createBanner()
    }

    override fun onAdStart(placement: p_2) = Unit

    override fun onAdImpression(placement: p_2) = Unit

    override fun onAdEnd(placement: p_2) = Unit

    override fun onAdClicked(placement: p_2) {
        val adapter = target as VungleInterstitialAdapter
        // Clicked is followed by opened on the same listener, in that order. Nothing is sent
        // without a listener.
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdClicked(adapter)
            adapter.mediationBannerListener.onAdOpened(adapter)
        }
    }

    override fun onAdLeftApplication(placement: p_2) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdLeftApplication(adapter)
        }
    }

    override fun onAdFailedToLoad(placement: p_2, error: com.vungle.ads.f1_2) {
        // The converted error is passed to the banner listener when one is set.
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdFailedToLoad(adapter, adError)
        }
    }

    override fun onAdFailedToPlay(placement: p_2, error: com.vungle.ads.f1_2) {
        // The error is converted, but no listener is called.
        VungleMediationAdapter.getAdError(error).toString()
    }
}
